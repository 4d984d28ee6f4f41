package app.billing

import ui.theme.Spacing

/** The theme's layout unit under the names the cards and icons read it by. */
val CardPadding = Spacing

/**
 * Both paddings are the same theme unit, so they cannot differ from each other.
 */
object PlanCardDimens {
    val padding = Spacing
    val contentPadding = Spacing
}

object DefaultIconStyle {
    val decoration = Spacing
}
