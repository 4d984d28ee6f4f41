// Stand-in for the obfuscated m2.j_2 = androidx.compose.ui.unit.LayoutDirection.
package m2

typealias j_2 = androidx.compose.ui.unit.LayoutDirection
