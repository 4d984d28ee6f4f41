// Stand-in for the cache behind androidx.compose.material.icons.outlined.Payment
// (renamed wrapper name icons.PaymentIconHolder): holds the built Outlined.Payment vector.
package icons

import androidx.compose.ui.graphics.vector.ImageVector

object PaymentIconHolder {
    var payment: ImageVector? = null
}
