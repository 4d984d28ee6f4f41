package app.billing

import common.CoroutineCallsKt
import draw.DrawModifiers
import iconpack.ExtraIcons
import layout.ColumnScopeApi
import material.IconComposables
import runtime.ComposerApi
import uibase.UiAlignment
import uibase.UiModifier

class StyledIconContent(
    val columnScope: ColumnScopeApi
) : (ComposerApi, Int) -> Unit {
    override fun invoke(composer: ComposerApi, changed: Int) {
        // When no input has changed and the composer allows it, the whole icon body is skipped.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val icon = ExtraIcons.styledIcon()
            val padding = AppScreens.spacing
            // The order matters: decoration first, then scaling by 1.25, then alignment, so the
            // alignment acts on the already scaled element.
            val paddingModifier = DrawModifiers.decorate(
                UiModifier.Companion,
                padding
            )
            val weightModifier = CoroutineCallsKt.scale(
                paddingModifier,
                1.25f
            )
            val alignmentModifier = columnScope.align(
                weightModifier,
                UiAlignment.Companion.centerHorizontally
            )

            // 48 marks the null content description as static; 8 leaves the tint at its default.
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
