// Stand-in for the obfuscated l0.l5_2 = androidx.compose.material3.TypographyKt
// (a_5 = LocalTypography). Its value is the current theme's Typography, as the l0.k5_2 stand-in.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package l0

import androidx.compose.material3.LocalTypography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf

object l5_2 {
    /**
     * Providing this local leaves LocalTypography, which Material3 components read, unchanged.
     */
    @JvmField
    val a_5: ProvidableCompositionLocal<k5_2> = compositionLocalWithComputedDefaultOf { k5_2(LocalTypography.currentValue) }
}
