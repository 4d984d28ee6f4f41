// Stand-in for androidx.compose.foundation.layout.size (renamed wrapper name layout.SizeModifiers):
// hands on to the x.l1_2.n stand-in.
package layout

import androidx.compose.ui.Modifier

object SizeModifiers {
    fun size(modifier: Modifier, size: Int): Modifier = x.l1_2.n(modifier, size)
}
