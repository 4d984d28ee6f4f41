// Stand-in for androidx.compose.ui.Modifier (renamed wrapper name uibase.UiModifier): its
// Companion is the empty Modifier, as Modifier's own companion (the z0.h_2 stand-in's a_2.c) is.
package uibase

import androidx.compose.ui.Modifier

interface UiModifier {
    companion object : Modifier by z0.h_2.a_2.c
}
