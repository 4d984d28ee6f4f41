// Stand-in for the obfuscated n0.j0 = androidx.compose.runtime.CompositionLocalKt
// (c = compositionLocalOf).
package n0

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object j0 {
    @JvmStatic
    fun <T> c(defaultFactory: () -> T): ProvidableCompositionLocal<T> = compositionLocalOf(defaultFactory = defaultFactory)
}
