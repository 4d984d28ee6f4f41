/*
 * Composable lambda that draws the filled check icon with no content description. Its modifier is
 * built from DefaultIconStyle.decoration and 1.25f, and it is centred horizontally through the
 * layoutScope passed in at construction.
 */
package app.billing

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class DefaultIconLambda(private val layoutScope: x.r_2) : (n0.g_2, Int) -> Unit {
    override fun invoke(composer: n0.g_2, changed: Int) {
        if (changed and 11 == 2 && composer.u()) {
            composer.x()
        } else {
            val icon = Icons.Filled.Check
            val modifier = aa.d_2.O0(c1.k_2.J(Modifier, DefaultIconStyle.decoration), 1.25f)
            l0.y1_2.b(icon, null, layoutScope.b(modifier, Alignment.CenterHorizontally), 0L, composer, 48, 8)
        }
    }
}
