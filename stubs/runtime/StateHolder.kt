// Stand-in for androidx.compose.runtime.State (renamed wrapper name runtime.StateHolder).
package runtime

typealias StateHolder<T> = androidx.compose.runtime.State<T>
