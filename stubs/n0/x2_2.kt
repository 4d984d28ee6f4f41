// Stand-in for the obfuscated n0.x2_2 = androidx.compose.runtime.State.
package n0

typealias x2_2<T> = androidx.compose.runtime.State<T>
