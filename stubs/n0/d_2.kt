// Stand-in for the obfuscated n0.d_2 = androidx.compose.runtime.Applier.
package n0

typealias d_2 = androidx.compose.runtime.Applier<*>
