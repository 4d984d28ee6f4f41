// Stand-in for the obfuscated y.g_2 = androidx.compose.foundation.lazy.LazyItemScope.
package y

typealias g_2 = androidx.compose.foundation.lazy.LazyItemScope
