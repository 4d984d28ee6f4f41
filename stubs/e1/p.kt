// Stand-in for the obfuscated e1.p = androidx.compose.ui.graphics.Color (a = the packed value).
// The constants follow Color's companion in declaration order after a (Black, DarkGray, Gray,
// LightGray, White, Red, Green, ...): b = Black (the fill of Material icons), e = LightGray,
// h = Green.
package e1

import androidx.compose.ui.graphics.Color

@JvmInline
value class p(val a: Long) {
    /** The real Color with the same packed value. */
    val color: Color get() = Color(a.toULong())

    companion object {
        val b = p(Color.Black.value.toLong())

        val e = p(Color.LightGray.value.toLong())

        val h = p(Color.Green.value.toLong())
    }
}
