// Stand-in for the obfuscated z0.h_2 = androidx.compose.ui.Modifier; a_2.c is the Modifier
// companion (the empty Modifier) and r(other) is Modifier.then.
package z0

import androidx.compose.ui.Modifier

class h_2(private val modifier: Modifier) : Modifier by modifier {
    /** then */
    fun r(other: Modifier): h_2 = h_2(modifier.then(other))

    override fun equals(other: Any?): Boolean = other is h_2 && other.modifier == modifier

    override fun hashCode(): Int = modifier.hashCode()

    /** Modifier.Companion */
    object a_2 {
        @JvmField
        val c: Modifier = Modifier
    }
}
