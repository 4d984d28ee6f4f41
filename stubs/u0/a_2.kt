@file:Suppress("DEPRECATION")

// Stand-in for the obfuscated u0.a_2 = androidx.compose.runtime.internal.ComposableLambda.
// Holds the real ComposableLambda; its properties give it as the composable function types that
// real Compose slots take (content, RowScope/ColumnScope/LazyItemScope content, pager pages), and
// it serves itself in `@Composable () -> Unit` and `@Composable RowScope.() -> Unit` slots.
package u0

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.google.accompanist.pager.PagerScope
import n0.g_2

@Suppress("UNCHECKED_CAST")
class a_2(val lambda: ComposableLambda) : @Composable () -> Unit, @Composable (RowScope) -> Unit {
    val content: @Composable () -> Unit get() = slot()
    val rowContent: @Composable RowScope.() -> Unit get() = slot()
    val columnContent: @Composable ColumnScope.() -> Unit get() = slot()
    val itemContent: @Composable LazyItemScope.() -> Unit get() = slot()
    val pageContent: @Composable PagerScope.(Int) -> Unit get() = slot()

    /**
     * The real lambda implements every function arity; an unchecked generic cast hands it on
     * without Kotlin's cast check, which reads only its first arity.
     */
    private fun <T> slot(): T = lambda as T

    @Composable
    override fun invoke() {
        // changed is always 0 here, so the lambda is told nothing about which arguments changed,
        // unlike a direct call on the real ComposableLambda, which hands on the caller's mask.
        lambda.invoke(currentComposer, 0)
    }

    @Composable
    override fun invoke(scope: RowScope) {
        lambda.invoke(scope, currentComposer, 0)
    }

    // A slot that holds this object itself invokes it through the erased Function2/Function3
    // methods, which the Compose compiler does not emit for a class implementing composable
    // function types: these hand on to the lambda.
    @JvmName("invoke")
    fun invokeErased(composer: Any?, changed: Any?): Any? = lambda.invoke(composer as Composer, changed as Int)

    @JvmName("invoke")
    fun invokeErased(scope: Any?, composer: Any?, changed: Any?): Any? =
        lambda.invoke(scope, composer as Composer, changed as Int)

    companion object {
        /**
         * composableLambdaInstance, for a block whose composer parameter is a [n0.g_2] (or the
         * subclass of it that [wrap] makes).
         */
        @JvmStatic
        @JvmOverloads
        fun instance(key: Int, tracked: Boolean, block: Any, wrap: (Composer) -> n0.g_2 = ::g_2): a_2 =
            a_2(composableLambdaInstance(key, tracked, wrapComposer(block, wrap)))

        /** composableLambda, for a block whose composer parameter is a [n0.g_2]. */
        @JvmStatic
        fun remembered(composer: Composer, key: Int, block: Any): a_2 =
            a_2(composableLambda(composer, key, true, wrapComposer(block, ::g_2)))

        /**
         * The real lambda calls its block with the real Composer; the block here takes the
         * wrapper, so it is called through an adapter of the same arity.
         */
        private fun wrapComposer(block: Any, wrap: (Composer) -> n0.g_2): Any = when (block) {
            is Function4<*, *, *, *, *> -> { p1: Any?, p2: Any?, c: Composer, changed: Int ->
                (block as (Any?, Any?, n0.g_2, Int) -> Any?)(p1, p2, wrap(c), changed)
            }
            is Function3<*, *, *, *> -> { p1: Any?, c: Composer, changed: Int ->
                (block as (Any?, n0.g_2, Int) -> Any?)(p1, wrap(c), changed)
            }
            else -> { c: Composer, changed: Int ->
                (block as (n0.g_2, Int) -> Any?)(wrap(c), changed)
            }
        }
    }
}
