// Stand-in for the obfuscated androidx.compose.ui.platform.t_2 (an R8-merged class): J = Int.sp;
// Z holds the cached Filled.Home icon.
package androidx.compose.ui.platform

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object t_2 {
    @JvmField
    var Z: i1.c_2? = null

    @JvmStatic
    fun J(value: Int): TextUnit = value.sp
}
