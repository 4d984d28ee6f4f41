// Stand-in for the obfuscated x.p = androidx.compose.foundation.layout.ColumnKt
// (a = columnMeasurePolicy, the measure policy an inlined Column hands to its layout node).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import n0.compose

object p {
    @JvmStatic
    fun a(verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal, composer: n0.g_2): MeasurePolicy =
        composer.composer.compose { columnMeasurePolicy(verticalArrangement, horizontalAlignment) }
}
