// Stand-in for androidx.compose.material3.Icon(ImageVector) in its compiled form (renamed wrapper
// name material.IconComposables.icon): hands on to the l0.y1_2.b stand-in, which draws the real
// Icon; the modifier and tint take Icon's defaults when their bits are set in the default mask.
package material

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import runtime.ComposerApi

object IconComposables {
    fun icon(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long,
        composer: ComposerApi, changed: Int, default: Int,
    ) = l0.y1_2.b(imageVector, contentDescription, modifier, tint, composer, changed, default)
}
