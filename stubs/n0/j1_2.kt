// Stand-in for the obfuscated n0.j1_2 = androidx.compose.runtime.MutableState.
package n0

typealias j1_2<T> = androidx.compose.runtime.MutableState<T>
