// Stand-in for the obfuscated androidx.compose.ui.platform.d0_2 (an R8-merged class):
// d() = Icons.Filled.Info (the leading icon of the list rows its source twins draw).
package androidx.compose.ui.platform

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.graphics.vector.ImageVector

object d0_2 {
    @JvmStatic
    fun d(): ImageVector = Icons.Filled.Info
}
