// Stand-in for androidx.compose.ui.Modifier (renamed wrapper name uibase.UiModifier).
package uibase

typealias UiModifier = androidx.compose.ui.Modifier
