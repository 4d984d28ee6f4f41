// Stand-in for the obfuscated aa.y_2 (an R8-merged class): K() = Icons.Filled.LocationOn (drawn
// at 32dp, as the relay card's source twin draws it), h = the Material (M2) Divider, with the
// compiled call's changed mask and defaults mask (thickness, start indent, changed, defaults,
// color, composer, modifier).
package aa

import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import n0.compose

object y_2 {
    @JvmStatic
    fun K(): ImageVector = Icons.Filled.LocationOn

    @JvmStatic
    fun h(thickness: Float, startIndent: Float, changed: Int, defaults: Int, color: Long, composer: n0.g_2,
        modifier: Modifier?) = composer.composer.compose {
        Divider(
            modifier = if (defaults and 0x1 != 0) Modifier else modifier!!,
            color = if (defaults and 0x2 != 0) MaterialTheme.colors.onSurface.copy(alpha = 0.12f) else Color(color.toULong()),
            thickness = if (defaults and 0x4 != 0) 1.dp else thickness.dp,
            startIndent = if (defaults and 0x8 != 0) 0.dp else startIndent.dp,
        )
    }
}
