// Stand-in for the obfuscated l0.y1_2 = androidx.compose.material3.IconKt (b = Icon(ImageVector),
// with the compiled call's changed mask and defaults mask; the tint comes packed in a Long).
package l0

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import n0.compose

object y1_2 {
    @JvmStatic
    fun b(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: n0.g_2, changed: Int,
        defaults: Int) = composer.composer.compose {
        Icon(
            imageVector,
            contentDescription,
            if (defaults and 0x4 != 0) Modifier else modifier!!,
            if (defaults and 0x8 != 0) LocalContentColor.current else Color(tint.toULong()),
        )
    }

    @JvmStatic
    fun b(imageVector: i1.c_2, contentDescription: String?, modifier: Modifier?, tint: Long, composer: n0.g_2, changed: Int,
        defaults: Int) = b(imageVector.imageVector, contentDescription, modifier, tint, composer, changed, defaults)
}
