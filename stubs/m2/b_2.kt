// Stand-in for the obfuscated m2.b_2 = androidx.compose.ui.unit.Density.
package m2

typealias b_2 = androidx.compose.ui.unit.Density
