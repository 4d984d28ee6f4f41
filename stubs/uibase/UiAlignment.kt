// Stand-in for androidx.compose.ui.Alignment's constants (renamed wrapper name uibase.UiAlignment).
package uibase

import androidx.compose.ui.Alignment

class UiAlignment {
    companion object {
        val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
    }
}
