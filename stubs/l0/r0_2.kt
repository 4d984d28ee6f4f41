// Stand-in for the obfuscated l0.r0_2 = androidx.compose.material3.ColorScheme (wraps the real
// one). m() = onSurface, the colour its source twins give the card texts.
package l0

import androidx.compose.material3.ColorScheme

/**
 * Only onSurface is exposed; the real ColorScheme has every colour role.
 */
class r0_2(private val colorScheme: ColorScheme) {
    /** onSurface, packed */
    fun m(): Long = colorScheme.onSurface.value.toLong()
}
