/*
 * Composable title that renders its text through h5_2.b in the labelMedium style of
 * AppTypography.bodyTypography, with a 16 sp font size and centered alignment.
 */
package app.relay.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import l0.h5_2
import ui.theme.AppTypography
import x.l1_2

class RelayTitleText(private val text: String): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val style = AppTypography.bodyTypography.labelMedium
        val fontSize = 16.sp
        // The modifier is built inside out: l1_2.g is applied to Modifier first, then t, then r.
        val modifier = l1_2.r(l1_2.t(l1_2.g(Modifier)))
        // The style is passed as its own argument, next to the explicit font size and
        // TextAlign.Center.
        h5_2.b(
            text,
            modifier,
            0L,
            fontSize,
            null,
            null,
            null,
            0L,
            null,
            TextAlign.Center,
            0L,
            0,
            false,
            0,
            null,
            style,
            composer,
            3120,
            0,
            32244
        )
    }
}
