// Stand-in for androidx.compose.foundation.layout.size (renamed wrapper name layout.SizeModifiers).
package layout

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SizeModifiers {
    fun size(modifier: Modifier, size: Int): Modifier = modifier.size(size.dp)
}
