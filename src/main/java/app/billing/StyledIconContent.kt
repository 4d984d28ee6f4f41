/*
 * Draws the filled check icon inside a column, padded by AppScreens.spacing, scaled by 1.25 and
 * centred horizontally through the given ColumnScopeApi. It is itself the (ComposerApi, Int)
 * content lambda.
 */
package app.billing

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import layout.ColumnScopeApi
import material.IconComposables
import runtime.ComposerApi

class StyledIconContent(
    val columnScope: ColumnScopeApi
) : (ComposerApi, Int) -> Unit {
    override fun invoke(composer: ComposerApi, changed: Int) {
        // When the changed int masked with 0xb equals 2 and the composer is skipping, nothing is
        // drawn.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val icon = Icons.Filled.Check
            // A single value is passed to padding, so the same spacing applies on all four sides.
            val padding = AppScreens.spacing
            // The order matters: padding first, then scaling by 1.25, then alignment, so the
            // alignment acts on the already scaled element.
            val paddingModifier = Modifier.padding(
                padding
            )
            val scaleModifier = paddingModifier.scale(
                1.25f
            )
            val alignmentModifier = columnScope.align(
                scaleModifier,
                Alignment.CenterHorizontally
            )

            // The trailing ints 48 and 8 are the same ones the star icon in PaymentScreenLambdas
            // uses with its own Modifier.
            IconComposables.icon(
                icon,
                null,
                alignmentModifier,
                0L,
                composer,
                48,
                8
            )
        }
    }
}
