// Stand-in for androidx.compose.material.icons.Icons.Filled.Check (renamed wrapper name iconpack.ExtraIcons).
package iconpack

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.vector.ImageVector

object ExtraIcons {
    fun styledIcon(): ImageVector = Icons.Filled.Check
}
