package status

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A bar down the side of a row: in the primary colour when on, in the outline colour when off.
 */
@Composable
fun StatusIndicator(on: Boolean) {
    val color = if (on) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
    // The padding comes before fillMaxHeight, so the bar is the row's height less 8 dp at top and
    // bottom. The row needs a bounded height.
    Box(Modifier.padding(vertical = 8.dp).width(4.dp).fillMaxHeight().background(color))
}
