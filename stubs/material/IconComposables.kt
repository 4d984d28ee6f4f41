// Stand-in for androidx.compose.material3.Icon(ImageVector) in its compiled form (renamed wrapper
// name material.IconComposables.icon): draws the real Icon with the real Composer; the modifier
// and tint take Icon's defaults when their bits are set in the default mask.
package material

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import runtime.ComposerApi

object IconComposables {
    fun icon(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long,
        composer: ComposerApi, changed: Int, default: Int,
    ) {
        val content: @Composable () -> Unit = {
            Icon(
                imageVector, contentDescription,
                if (default and 4 == 0 && modifier != null) modifier else Modifier,
                if (default and 8 == 0) Color(tint.toULong()) else LocalContentColor.current,
            )
        }
        (content as (Composer, Int) -> Unit)(composer.composer, 0)
    }
}
