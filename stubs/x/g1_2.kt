// Stand-in for the obfuscated x.g1_2 = androidx.compose.foundation.layout.RowScope.
package x

typealias g1_2 = androidx.compose.foundation.layout.RowScope
