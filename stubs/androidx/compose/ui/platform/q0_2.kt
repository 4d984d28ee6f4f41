// Stand-in for the obfuscated androidx.compose.ui.platform.q0_2 =
// androidx.compose.ui.platform.CompositionLocalsKt: e_4 = LocalDensity,
// k_3 = LocalLayoutDirection, o_3 = LocalViewConfiguration.
package androidx.compose.ui.platform

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

object q0_2 {
    @JvmField
    val e_4: ProvidableCompositionLocal<Density> = LocalDensity

    @JvmField
    val k_3: ProvidableCompositionLocal<LayoutDirection> = LocalLayoutDirection

    @JvmField
    val o_3: ProvidableCompositionLocal<ViewConfiguration> = LocalViewConfiguration
}
