// Stand-in for androidx.compose.foundation.layout.RowScope (renamed wrapper name layout.ButtonRowScope),
// the same name as the x.g1_2 stand-in.
package layout

typealias ButtonRowScope = x.g1_2
