// Stand-in for the obfuscated l0.i4_2 = androidx.compose.material3.SwitchDefaults
// (a = IconSize, a Dp given as its value).
package l0

import androidx.compose.material3.SwitchDefaults

object i4_2 {
    @JvmField
    val a: Float = SwitchDefaults.IconSize.value
}
