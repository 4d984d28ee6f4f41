// Stand-in for androidx.compose.ui.Alignment's constants (renamed wrapper name uibase.UiAlignment),
// handing on to the z0.a_2 stand-in.
package uibase

import androidx.compose.ui.Alignment

class UiAlignment {
    companion object {
        val centerHorizontally: Alignment.Horizontal = z0.a_2.a_3.l
    }
}
