// Stand-in for androidx.compose.foundation.layout.RowScope (renamed wrapper name layout.ButtonRowScope).
package layout

typealias ButtonRowScope = androidx.compose.foundation.layout.RowScope
