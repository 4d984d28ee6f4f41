/*
 * Draws one 8 dp circular dot in a row of dots for a lazy list item. The dot gets selectedColor
 * when its index equals selectedIndex and defaultColor otherwise, and a small spacer follows
 * unless it is the last item. The class itself is the item content function: invoke takes the
 * index, composer and change bits, decides whether to skip, and otherwise runs an inner composable
 * lambda.
 */
package app.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class PlanListItemContent(
    private val selectedIndex: Int,
    private val itemCount: Int,
    private val selectedColor: Long,
    private val defaultColor: Long,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val modifier = Modifier
            .size(8.dp)
            .clip(CircleShape)

        // The composer is asked whether index changed only when changed has none of the bits
        // masked by 112 set.
        val state = if ((changed and 112) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
        // On a skip the group ends early and the dot keeps its previous drawing.
        if ((state and 721) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val dot: @Composable () -> Unit = {
        if (index == selectedIndex) {
            Box(modifier = modifier.background(Color(selectedColor.toULong())))
        } else {
            Box(modifier = modifier.background(Color(defaultColor.toULong())))
        }
        if (index != itemCount - 1) {
            Spacer(modifier = Modifier.padding(horizontal = 2.dp))
        }
        }
        (dot as (Composer, Int) -> Unit)(composer, 0)
    }
}
