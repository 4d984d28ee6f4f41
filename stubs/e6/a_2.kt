// Stand-in for the obfuscated e6.a_2 (an R8-merged class): e0() = Icons.Filled.Check (the icon
// in a switch thumb, as its source twins draw it), z = Spacer.
package e6

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import n0.compose

object a_2 {
    @JvmStatic
    fun e0(): ImageVector = Icons.Filled.Check

    @JvmStatic
    fun z(modifier: Modifier, composer: n0.g_2, changed: Int) = composer.composer.compose { Spacer(modifier) }
}
