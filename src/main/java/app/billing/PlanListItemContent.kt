package app.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

/**
 * Draws one page-indicator dot per list index, spaced apart horizontally.
 */
internal class PlanListItemContent(
    private val selectedIndex: Int,
    private val itemCount: Int,
    private val selectedColor: Long,
    private val defaultColor: Long,
) : Lambda<Unit>(4), @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val modifier = Modifier
            .size(8.dp)
            .clip(CircleShape)

        // Only the dot at selectedIndex gets selectedColor; an out-of-range selectedIndex leaves
        // every dot at defaultColor.
        if (index == selectedIndex) {
            // The Long holds packed Color bits and is reinterpreted as ULong without conversion.
            Box(modifier = modifier.background(Color(selectedColor.toULong())))
        } else {
            Box(modifier = modifier.background(Color(defaultColor.toULong())))
        }
        // No gap after the last dot, so for itemCount 3 only indices 0 and 1 are followed by a
        // spacer.
        if (index != itemCount - 1) {
            Spacer(modifier = Modifier.padding(horizontal = 2.dp))
        }
    }
}
