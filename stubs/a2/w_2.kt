// Stand-in for the obfuscated a2.w_2 (an R8-merged class): t = Updater.set (sets a value on the
// layout node being emitted when it is new or changed); e holds the cached Rounded.Search icon.
@file:Suppress("UNCHECKED_CAST")

package a2

import androidx.compose.runtime.Updater

object w_2 {
    @JvmField
    var e: i1.c_2? = null

    @JvmStatic
    fun <V> t(composer: n0.g_2, value: V, block: (Any?, V) -> Unit) =
        Updater<Any?>(composer.composer).set(value, block as Any?.(V) -> Unit)
}
