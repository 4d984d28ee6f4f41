// Stand-in for the obfuscated n0.g_2 = androidx.compose.runtime.Composer (compiled Compose code
// passes it as its composer). Wraps the real Composer and hands each call on to it.
package n0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi

open class g_2(val composer: Composer) {
    /** getSkipping */
    fun u(): Boolean = composer.skipping

    /** skipToGroupEnd */
    fun x() = composer.skipToGroupEnd()

    /** startReplaceableGroup */
    fun e(key: Int) = composer.startReplaceableGroup(key)

    /** endReplaceableGroup */
    fun G() = composer.endReplaceableGroup()

    /** rememberedValue */
    fun f(): Any? = composer.rememberedValue()

    /** updateRememberedValue */
    fun B(value: Any?) = composer.updateRememberedValue(value)

    /** changed */
    fun I(value: Any?): Boolean = composer.changed(value)

    /** consume */
    @OptIn(InternalComposeApi::class)
    fun <T> n(key: CompositionLocal<T>): T = composer.consume(key)

    /** getApplier */
    fun w(): androidx.compose.runtime.Applier<*> = composer.applier

    /** startReusableNode */
    fun t() = composer.startReusableNode()

    /** getInserting */
    fun m(): Boolean = composer.inserting

    /** createNode */
    fun <T> o(factory: () -> T) = composer.createNode(factory)

    /** useNode */
    fun A() = composer.useNode()

    /** disableReusing */
    fun v() = composer.disableReusing()

    /** endNode */
    fun H() = composer.endNode()

    /** Composer.Companion */
    object a_2 {
        /** Composer.Empty */
        @JvmField
        val a: Any = Composer.Empty
    }
}
