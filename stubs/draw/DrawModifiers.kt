// Stand-in for androidx.compose.foundation.layout.padding (renamed wrapper name draw.DrawModifiers.decorate).
package draw

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object DrawModifiers {
    fun decorate(modifier: Modifier, padding: Dp): Modifier = modifier.padding(padding)
}
