/*
 * Composable content that passes its stored text to h5_2.b, with the remaining style arguments
 * left null, zero or false.
 */
package app.relay.ui

import androidx.compose.runtime.Composer
import l0.h5_2

class ChoiceLabelText(private val text: String): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        h5_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534)
    }
}
