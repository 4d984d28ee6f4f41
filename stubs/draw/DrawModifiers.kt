// Stand-in for androidx.compose.foundation.layout.padding (renamed wrapper name draw.DrawModifiers.decorate):
// hands on to the c1.k_2.J stand-in.
package draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object DrawModifiers {
    fun decorate(modifier: Modifier, padding: Dp): Modifier = c1.k_2.J(modifier, padding)
}
