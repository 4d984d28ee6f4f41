// Stand-in for androidx.compose.ui.Modifier (renamed wrapper name uibase.UiModifier): its
// Companion is the empty Modifier, as Modifier's own companion is.
package uibase

import androidx.compose.ui.Modifier

interface UiModifier {
    companion object : Modifier by Modifier
}
