// Stand-in for the obfuscated x.e1_2 = androidx.compose.foundation.layout.RowKt
// (a = rowMeasurePolicy, the measure policy an inlined Row hands to its layout node).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import n0.compose

object e1_2 {
    @JvmStatic
    fun a(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical, composer: n0.g_2): MeasurePolicy =
        composer.composer.compose { rowMeasurePolicy(horizontalArrangement, verticalAlignment) }
}
