// Stand-in for androidx.compose.material.icons.Icons.Filled.Check (renamed wrapper name iconpack.ExtraIcons):
// hands on to the e6.a_2.e0 stand-in.
package iconpack

import androidx.compose.ui.graphics.vector.ImageVector

object ExtraIcons {
    fun styledIcon(): ImageVector = e6.a_2.e0()
}
