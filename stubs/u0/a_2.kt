@file:Suppress("DEPRECATION")

// Stand-in for the obfuscated u0.a_2 = androidx.compose.runtime.internal.ComposableLambda.
// Holds the real ComposableLambda; its properties give it as the composable function types that
// real Compose slots take (content, RowScope/ColumnScope/LazyItemScope content, pager pages).
package u0

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.google.accompanist.pager.PagerScope

@Suppress("UNCHECKED_CAST")
class a_2(val lambda: ComposableLambda) {
    val content: @Composable () -> Unit get() = lambda as @Composable () -> Unit
    val rowContent: @Composable RowScope.() -> Unit get() = lambda as @Composable RowScope.() -> Unit
    val columnContent: @Composable ColumnScope.() -> Unit get() = lambda as @Composable ColumnScope.() -> Unit
    val itemContent: @Composable LazyItemScope.() -> Unit get() = lambda as @Composable LazyItemScope.() -> Unit
    val pageContent: @Composable PagerScope.(Int) -> Unit get() = lambda as @Composable PagerScope.(Int) -> Unit

    companion object {
        /** composableLambdaInstance, for a block whose composer parameter is a [n0.g_2]. */
        @JvmStatic
        fun instance(key: Int, tracked: Boolean, block: Any): a_2 =
            a_2(composableLambdaInstance(key, tracked, wrapComposer(block)))

        /** composableLambda, for a block whose composer parameter is a [n0.g_2]. */
        @JvmStatic
        fun remembered(composer: Composer, key: Int, block: Any): a_2 =
            a_2(composableLambda(composer, key, true, wrapComposer(block)))

        /**
         * The real lambda calls its block with the real Composer; the block here takes the
         * wrapper, so it is called through an adapter of the same arity.
         */
        private fun wrapComposer(block: Any): Any = when (block) {
            is Function4<*, *, *, *, *> -> { p1: Any?, p2: Any?, c: Composer, changed: Int ->
                (block as (Any?, Any?, n0.g_2, Int) -> Any?)(p1, p2, n0.g_2(c), changed)
            }
            is Function3<*, *, *, *> -> { p1: Any?, c: Composer, changed: Int ->
                (block as (Any?, n0.g_2, Int) -> Any?)(p1, n0.g_2(c), changed)
            }
            else -> { c: Composer, changed: Int ->
                (block as (n0.g_2, Int) -> Any?)(n0.g_2(c), changed)
            }
        }
    }
}
