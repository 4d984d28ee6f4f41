// Stand-in for the obfuscated l0.s0_2 = androidx.compose.material3.ColorSchemeKt
// (a_5 = LocalColorScheme). Its value is the current theme's ColorScheme, as the l0.r0_2 stand-in.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package l0

import androidx.compose.material3.LocalColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf

object s0_2 {
    /**
     * Providing this local leaves LocalColorScheme, which Material3 components read, unchanged.
     */
    @JvmField
    val a_5: ProvidableCompositionLocal<r0_2> = compositionLocalWithComputedDefaultOf { r0_2(LocalColorScheme.currentValue) }
}
