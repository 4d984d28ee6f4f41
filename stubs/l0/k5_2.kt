// Stand-in for the obfuscated l0.k5_2 = androidx.compose.material3.Typography (wraps the real
// one). Its styles take letters in declaration order (displayLarge = a ... labelSmall = o), so
// l = bodySmall.
package l0

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

class k5_2(typography: Typography) {
    /**
     * Only bodySmall is carried; the real Typography holds all fifteen styles.
     */
    @JvmField
    val l: TextStyle = typography.bodySmall
}
