/*
 * Holds one shared RestartableLambda for each piece of billing-screen content, each made by
 * CoroutineCallsKt.composableLambdaInstance from a fixed integer key, a body and false. Each body
 * first checks its changed int together with the composer and, when both allow it, skips to the
 * end of its group; otherwise it emits a text from a string resource or an icon. The bodies for
 * the alert confirm and dismiss content and the dismiss row take a RowScope first; the rest take
 * only the composer and the int. The two vector icons are built on first use, stored in a shared
 * holder and reused by every later composition.
 */
package app.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import com.fenretro.pgpp.R
import common.CachedIcons
import common.CoroutineCallsKt
import icons.PaymentIconHolder
import lambdas.RestartableLambda
import material.IconComposables
import material.TextComposables
import runtime.ComposerApi
import ui.theme.AppTypography
import vector.VectorImage

/**
 * Composable lambda instances used by the billing screens.
 */
object PaymentScreenLambdas {

    /**
     * Unsubscribe alert dialog confirm button content
     */
    val unsubscribeAlertConfirmLambda: RestartableLambda = CoroutineCallsKt.composableLambdaInstance(-2034891368,
        { rowScope: RowScope, composer: ComposerApi, i: Int ->
            if ((i and 0x51) == 16 && composer.isSkipping()) {
                // Nothing is emitted when the changed int masked with 0x51 equals 16 and the
                // composer reports skipping; the bodies without RowScope use 0xb against 2
                // instead.
                composer.skipToGroupEnd()
            } else {
                // Only the resolved string and the composer vary between the plain text calls.
                // Every other argument is null, zero or false, and the trailing ints are 0, 0,
                // 65534 each time.
                TextComposables.text(
                    CoroutineCallsKt.stringResource(R.string.unsubscribe_alert_confirm, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 0, 0, 65534)
            }
        }, false)

    /**
     * Unsubscribe alert dialog dismiss button content
     */
    val unsubscribeAlertDismissLambda: RestartableLambda = CoroutineCallsKt.composableLambdaInstance(538073242,
        { rowScope: RowScope, composer: ComposerApi, i: Int ->
            if ((i and 0x51) == 16 && composer.isSkipping()) {
                // Same skip test as the confirm content above.
                composer.skipToGroupEnd()
            } else {
                // Shows the same unsubscribe_alert_dismiss string as unsubscribeDismissRowLambda
                // further down; the two are separate instances with different keys.
                TextComposables.text(
                    CoroutineCallsKt.stringResource(R.string.unsubscribe_alert_dismiss, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 0, 0, 65534)
            }
        }, false)

    /**
     * Unsubscribe alert dialog header text
     */
    val unsubscribeAlertHeaderLambda: RestartableLambda = CoroutineCallsKt.composableLambdaInstance(-1209576289,
        { composer: ComposerApi, i: Int ->
            if ((i and 0xb) == 2 && composer.isSkipping()) {
                // This body has no RowScope parameter, so the test uses mask 0xb against 2 rather
                // than 0x51 against 16.
                composer.skipToGroupEnd()
            } else {
                TextComposables.text(
                    CoroutineCallsKt.stringResource(R.string.unsubscribe_alert_header, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 0, 0, 65534)
            }
        }, false)

    /**
     * Empty composable placeholder
     */
    val emptyLambda: RestartableLambda = CoroutineCallsKt.composableLambdaInstance(679402436,
        { composer: ComposerApi, i: Int ->
            if ((i and 0xb) == 2 && composer.isSkipping()) {
                // Neither branch emits anything. When the body is not skipping it just returns, so
                // this slot always draws nothing.
                composer.skipToGroupEnd()
            }
        }, false)

    /**
     * Dismiss button content
     */
    val unsubscribeDismissRowLambda: RestartableLambda = CoroutineCallsKt.composableLambdaInstance(-1725955581,
        { rowScope: RowScope, composer: ComposerApi, i: Int ->
            if ((i and 0x51) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Same string as unsubscribeAlertDismissLambda, under its own key.
                TextComposables.text(
                    CoroutineCallsKt.stringResource(R.string.unsubscribe_alert_dismiss, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 0, 0, 65534)
            }
        }, false)

    /**
     * Settings text
     */
    val settingsTitleLambda: RestartableLambda = CoroutineCallsKt.composableLambdaInstance(-1884942136,
        { composer: ComposerApi, i: Int ->
            if ((i and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Same settings string as settingsLabelLambda below; only the key differs.
                TextComposables.text(
                    CoroutineCallsKt.stringResource(R.string.settings, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 0, 0, 65534)
            }
        }, false)

    /**
     * Manage plan card header text
     */
    val managePlanCardHeaderLambda: RestartableLambda = CoroutineCallsKt.composableLambdaInstance(397718250,
        { composer: ComposerApi, i: Int ->
            if ((i and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Only text call in this object that passes
                // AppTypography.bodyTypography.titleMedium where the others pass null. Its last
                // int is 32766 instead of 65534.
                TextComposables.text(
                    CoroutineCallsKt.stringResource(R.string.manage_plan_card_header, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    AppTypography.bodyTypography.titleMedium, composer, 0, 0, 32766)
            }
        }, false)

    /**
     * Star icon, 24 wide
     */
    val starIconLambda: RestartableLambda = CoroutineCallsKt.composableLambdaInstance(-43068345,
        { composer: ComposerApi, i: Int ->
            if ((i and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Only icon here with an explicit Modifier, fixing the star at 24.dp; both vector
                // icons pass null in that position and use different trailing ints.
                IconComposables.icon(Icons.Filled.Star, null,
                    Modifier.size(24.dp), 0L, composer, 432, 8)
            }
        }, false)

    /**
     * Settings text
     */
    val settingsLabelLambda: RestartableLambda = CoroutineCallsKt.composableLambdaInstance(-1729701387,
        { composer: ComposerApi, i: Int ->
            if ((i and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Renders exactly what settingsTitleLambda renders.
                TextComposables.text(
                    CoroutineCallsKt.stringResource(R.string.settings, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 0, 0, 65534)
            }
        }, false)

    /**
     * Payment icon (outlined), built once and cached
     */
    val paymentIconLambda: RestartableLambda = CoroutineCallsKt.composableLambdaInstance(-997113774,
        { composer: ComposerApi, i: Int ->
            if ((i and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The cached vector is read first. On the first render it is null and is built
                // below; every later composition skips the build.
                var icon = PaymentIconHolder.payment
                if (icon == null) {
                    val builder = VectorImage.Builder("Outlined.Payment")
                    val fillType = DefaultFillType
                    val fill = SolidColor(Color.Black)
                    val path = PathBuilder()
                    // First subpath is the outer card: from (20,4) left to (4,4), curving to about
                    // (2,6), down to (2,18), curving to (4,20), right 16 to (20,20), curving to
                    // (22,18), up to (22,6) and curving back to (20,4). This gives a 20 by 16
                    // outline with rounded corners.
                    path.moveTo(20.0f, 4.0f)
                    path.lineTo(4.0f, 4.0f)
                    path.curveToRelative(-1.11f, 0.0f, -1.99f, 0.89f, -1.99f, 2.0f)
                    path.lineTo(2.0f, 18.0f)
                    path.curveToRelative(0.0f, 1.11f, 0.89f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(16.0f)
                    path.curveToRelative(1.11f, 0.0f, 2.0f, -0.89f, 2.0f, -2.0f)
                    path.lineTo(22.0f, 6.0f)
                    path.curveToRelative(0.0f, -1.11f, -0.89f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    // Second subpath is the rectangle x 4..20, y 12..18. It goes from (20,18) to
                    // (4,18), up 6 to (4,12), right 16 to (20,12), then down 6 and closes.
                    path.moveTo(20.0f, 18.0f)
                    path.lineTo(4.0f, 18.0f)
                    path.verticalLineToRelative(-6.0f)
                    path.horizontalLineToRelative(16.0f)
                    path.verticalLineToRelative(6.0f)
                    path.close()
                    // Third subpath is the band x 4..20, y 6..8, traced from (20,8) to (4,8), up
                    // to (4,6), right 16 and down 2.
                    path.moveTo(20.0f, 8.0f)
                    path.lineTo(4.0f, 8.0f)
                    path.lineTo(4.0f, 6.0f)
                    path.horizontalLineToRelative(16.0f)
                    path.verticalLineToRelative(2.0f)
                    path.close()
                    // All three subpaths go into one addPath call, with the same black SolidColor
                    // and the two 1.0f arguments.
                    VectorImage.Builder.addPath(builder, path.nodes, fill, 1.0f, 1.0f)
                    icon = builder.build()
                    // From this point the holder keeps the built vector, and every later render
                    // draws that same instance.
                    PaymentIconHolder.payment = icon
                }
                // Draws the cached vector with a null modifier.
                IconComposables.icon(icon, null, null, 0L, composer, 48, 12)
            }
        }, false)

    /**
     * Unsubscribe card header text
     */
    val unsubscribeCardHeaderLambda: RestartableLambda = CoroutineCallsKt.composableLambdaInstance(779157534,
        { composer: ComposerApi, i: Int ->
            if ((i and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                TextComposables.text(
                    CoroutineCallsKt.stringResource(R.string.unsubscribe_card_header, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 0, 0, 65534)
            }
        }, false)

    /**
     * Delete forever icon (outlined), built once and cached
     */
    val deleteForeverIconLambda: RestartableLambda = CoroutineCallsKt.composableLambdaInstance(421217083,
        { composer: ComposerApi, i: Int ->
            if ((i and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Same build-once pattern as the payment icon, cached in CachedIcons.deleteForever
                // instead of PaymentIconHolder.
                var icon = CachedIcons.deleteForever
                if (icon == null) {
                    val builder = VectorImage.Builder("Outlined.DeleteForever")
                    val fillType = DefaultFillType
                    val fill = SolidColor(Color.Black)
                    val path = PathBuilder()
                    // First subpath is an X centred on (12,14). Its inner corners are (12,12.59),
                    // (10.59,14), (12,15.41) and (13.41,14), and its outer tips are about 2.12
                    // units out on each diagonal, for example (14.12,10.47) and (9.88,17.53).
                    path.moveTo(14.12f, 10.47f)
                    path.lineTo(12.0f, 12.59f)
                    path.lineToRelative(-2.13f, -2.12f)
                    path.lineToRelative(-1.41f, 1.41f)
                    path.lineTo(10.59f, 14.0f)
                    path.lineToRelative(-2.12f, 2.12f)
                    path.lineToRelative(1.41f, 1.41f)
                    path.lineTo(12.0f, 15.41f)
                    path.lineToRelative(2.12f, 2.12f)
                    path.lineToRelative(1.41f, -1.41f)
                    path.lineTo(13.41f, 14.0f)
                    path.lineToRelative(2.12f, -2.12f)
                    path.close()
                    // Second subpath is the lid. It runs from (15.5,4) up to (14.5,3), left to
                    // (9.5,3), down to (8.5,4) and out to (5,4), then closes a bar spanning x
                    // 5..19, y 4..6.
                    path.moveTo(15.5f, 4.0f)
                    path.lineToRelative(-1.0f, -1.0f)
                    path.horizontalLineToRelative(-5.0f)
                    path.lineToRelative(-1.0f, 1.0f)
                    path.horizontalLineTo(5.0f)
                    path.verticalLineToRelative(2.0f)
                    path.horizontalLineToRelative(14.0f)
                    path.verticalLineTo(4.0f)
                    path.close()
                    // Third subpath is the bin body: x 6..18 from y 7 down to 21, with bottom
                    // corners rounded over 2 units.
                    path.moveTo(6.0f, 19.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(8.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.verticalLineTo(7.0f)
                    path.horizontalLineTo(6.0f)
                    path.verticalLineToRelative(12.0f)
                    path.close()
                    // Fourth subpath is the rectangle x 8..16, y 9..19, inside the body.
                    path.moveTo(8.0f, 9.0f)
                    path.horizontalLineToRelative(8.0f)
                    path.verticalLineToRelative(10.0f)
                    path.horizontalLineTo(8.0f)
                    path.verticalLineTo(9.0f)
                    path.close()
                    // All four subpaths are added in one call with the same black fill.
                    VectorImage.Builder.addPath(builder, path.nodes, fill, 1.0f, 1.0f)
                    icon = builder.build()
                    CachedIcons.deleteForever = icon
                }
                // Same drawing call and trailing ints as the payment icon.
                IconComposables.icon(icon, null, null, 0L, composer, 48, 12)
            }
        }, false)
}
