/*
 * Keeps eleven composable lambdas as static fields of one object, each wrapped once by d_2.R with
 * its own Int key, the lambda itself and false. Every lambda has the same shape: it tests its
 * changed mask together with composer.u() and then either makes a single call with the composer or
 * calls composer.x(). Eight take only the composer and the mask and test bits 11 against 2.
 * okButtonLambda, dismissButtonLambda and itemSpacerLambda also take a receiver scope and test
 * bits 81 against 16. The text lambdas read a string resource through d_2.Y0, and searchIconLambda
 * builds its vector once and caches it in w_2.e.
 */
package app.relay.ui

import a2.w_2
import aa.d_2
import aa.y_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.SwitchDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.fenretro.pgpp.R
import l0.h5_2
import l0.y1_2
import n0.g_2
import ui.theme.AppTypography
import x.l1_2

/**
 * Because this is an object, its fields are set up on first access, so d_2.R runs once per lambda
 * and every caller shares the same instance.
 */
object RelayComposables {
    // Lambda constants
    @JvmField
    val tintedIconLambda = d_2.R(-1688034255, { composer: g_2, changed: Int ->
        if ((changed and 11) != 2 || !composer.u()) {
            // The call runs unless (changed and 11) equals 2 and composer.u() is true. For
            // example, changed = 3 gives 3 and 11 = 3, so the call always runs, while changed = 2
            // leaves the choice to u(). The third argument passes the Float value of
            // SwitchDefaults.IconSize, the Material 3 switch thumb icon size, to l1_2.n.
            y1_2.b(
                Icons.Filled.Check,
                null,
                l1_2.n(
                    Modifier,
                    SwitchDefaults.IconSize.value
                ),
                0L,
                composer,
                48,
                8
            )
        } else {
            // This branch is reached only when the masked bits equal 2 and u() is true, so no icon
            // call is made in this pass.
            composer.x()
        }
        Unit
    }, false)

    @JvmField
    val dnsFilterTextLambda = d_2.R(-223828442, { composer: g_2, changed: Int ->
        if ((changed and 11) != 2 || !composer.u()) {
            // The text is R.string.relay_dns_filter, resolved through d_2.Y0 with the composer.
            // Apart from t_2.J(16) and AppTypography.bodyTypography.labelMedium, every other slot
            // is null, 0L, 0 or false.
            h5_2.b(
                d_2.Y0(
                    R.string.relay_dns_filter,
                    composer
                ),
                null,
                0L,
                androidx.compose.ui.platform.t_2.J(
                    16
                ),
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                AppTypography.bodyTypography.labelMedium,
                composer,
                3072,
                0,
                32758
            )
        } else {
            composer.x()
        }
        Unit
    }, false)

    @JvmField
    val emptyIconLambda = d_2.R(780135089, { composer: g_2, changed: Int ->
        if ((changed and 11) != 2 || !composer.u()) {
            // This has the same body as defaultIconLambda: Icons.Filled.Info with null second and
            // third arguments. The two fields compose alike and differ only in their d_2.R key.
            y1_2.b(
                Icons.Filled.Info,
                null,
                null,
                0L,
                composer,
                48,
                12
            )
        } else {
            composer.x()
        }
        Unit
    }, false)

    @JvmField
    val splitMenuHeaderLambda = d_2.R(-1405340899, { composer: g_2, changed: Int ->
        if ((changed and 11) != 2 || !composer.u()) {
            // This differs from dnsFilterTextLambda in three ways: its string is
            // R.string.relay_split_menu_header, its modifier chain is built inside out (l1_2.g on
            // Modifier first, then t, then r), and it adds an l2.f(3) argument.
            h5_2.b(
                d_2.Y0(
                    R.string.relay_split_menu_header,
                    composer
                ),
                l1_2.r(
                    l1_2.t(
                        l1_2.g(
                            Modifier
                        )
                    )
                ),
                0L,
                androidx.compose.ui.platform.t_2.J(16),
                null,
                null,
                null,
                0L,
                null,
                l2.f(3),
                0L,
                0,
                false,
                0,
                null,
                AppTypography.bodyTypography.labelMedium,
                composer,
                3120,
                0,
                32244
            )
        } else {
            composer.x()
        }
        Unit
    }, false)

    @JvmField
    val spacerLambda = d_2.R(1615427168, { composer: g_2, changed: Int ->
        if ((changed and 11) != 2 || !composer.u()) {
            // This passes y_2.K() where the other icon lambdas pass an Icons vector, with
            // l1_2.n(Modifier, 32) as the third argument. spacerWithPaddingLambda has exactly this
            // body.
            y1_2.b(
                y_2.K(),
                null,
                l1_2.n(
                    Modifier,
                    32
                ),
                0L,
                composer,
                432,
                8
            )
        } else {
            composer.x()
        }
        Unit
    }, false)

    @JvmField
    val okButtonLambda = d_2.R(
        1219478118,
        { button: RowScope, composer: g_2, changed: Int ->
            if ((changed and 81) != 16 || !composer.u()) {
                // The RowScope receiver is not read. Here the mask test uses 81 and 16. changed =
                // 16 gives 16 and 81 = 16, so u() decides, while changed = 17 gives 17 and the OK
                // text always runs.
                h5_2.b(
                    d_2.Y0(
                        R.string.ok,
                        composer
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    65534
                )
            } else {
                composer.x()
            }
            Unit
        },
        false
    )

    @JvmField
    val dismissButtonLambda =
        d_2.R(
            -711023708,
            { button: RowScope, composer: g_2, changed: Int ->
                if ((changed and 81) != 16 || !composer.u()) {
                    // This is identical to okButtonLambda except that the text reads
                    // R.string.unsubscribe_alert_dismiss.
                    h5_2.b(
                        d_2.Y0(
                            R.string.unsubscribe_alert_dismiss,
                            composer
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        65534
                    )
                } else {
                    composer.x()
                }
                Unit
            },
            false
        )

    @JvmField
    val searchIconLambda = d_2.R(1556769869, { composer: g_2, changed: Int ->
        if ((changed and 11) != 2 || !composer.u()) {
            // This call passes a non-null second argument, "Search icon", where the other icon
            // lambdas pass null.
            y1_2.b(
                w_2.e ?: run {
                    // This block runs only while w_2.e is null. The .also binds to this run block
                    // and not to the whole elvis expression, so it stores only a newly built
                    // vector, and later compositions reuse it.
                    val imageVector = i1.c_2.a_2("Rounded.Search")
                    // The builder's commands form two groups, each ended by a call to f(). All the
                    // numbers are fixed literals rather than computed values.
                    val pathBuilder = i1.d_2(0)
                    pathBuilder.r(15.5f, 14.0f)
                    pathBuilder.o(-0.79f)
                    pathBuilder.q(-0.28f, -0.27f)
                    pathBuilder.j(1.2f, -1.4f, 1.82f, -3.31f, 1.48f, -5.34f)
                    pathBuilder.j(-0.47f, -2.78f, -2.79f, -5.0f, -5.59f, -5.34f)
                    pathBuilder.j(-4.23f, -0.52f, -7.79f, 3.04f, -7.27f, 7.27f)
                    pathBuilder.j(0.34f, 2.8f, 2.56f, 5.12f, 5.34f, 5.59f)
                    pathBuilder.j(2.03f, 0.34f, 3.94f, -0.28f, 5.34f, -1.48f)
                    pathBuilder.q(0.27f, 0.28f)
                    pathBuilder.w(0.79f)
                    pathBuilder.q(4.25f, 4.25f)
                    pathBuilder.j(0.41f, 0.41f, 1.08f, 0.41f, 1.49f, 0.0f)
                    pathBuilder.j(0.41f, -0.41f, 0.41f, -1.08f, 0.0f, -1.49f)
                    pathBuilder.p(15.5f, 14.0f)
                    pathBuilder.f()
                    // The second group begins after the first f() and is built the same way.
                    pathBuilder.r(9.5f, 14.0f)
                    pathBuilder.i(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                    pathBuilder.s(7.01f, 5.0f, 9.5f, 5.0f)
                    pathBuilder.s(14.0f, 7.01f, 14.0f, 9.5f)
                    pathBuilder.s(11.99f, 14.0f, 9.5f, 14.0f)
                    pathBuilder.f()

                    // Add the path and build the ImageVector
                    i1.c_2.a_2.c(
                        imageVector,
                        pathBuilder.c,
                        SolidColor(Color.Black),
                        1.0f,
                        1.0f
                    )

                    // The value of imageVector.d() becomes the result of the run block, which
                    // .also saves before it reaches y1_2.b.
                    imageVector.d()
                }.also { w_2.e = it }, // Store the created ImageVector
                "Search icon",
                null,
                0L,
                composer,
                48,
                12
            )
        } else {
            composer.x()
        }
        Unit
    }, false)

    @JvmField
    val itemSpacerLambda = d_2.R(-1825025078, { item: LazyItemScope, composer: g_2, changed: Int ->
        if ((changed and 81) != 16 || !composer.u()) {
            // The LazyItemScope receiver is unused. y_2.h gets only constant arguments plus the
            // composer, with null last, and the 81/16 mask test matches the button lambdas.
            y_2.h(
                0f,
                0f,
                0,
                15,
                0L,
                composer,
                null
            )
        } else {
            composer.x()
        }
        Unit
    }, false)

    @JvmField
    val spacerWithPaddingLambda = d_2.R(-2134969455, { composer: g_2, changed: Int ->
        if ((changed and 11) != 2 || !composer.u()) {
            // This uses the same arguments as spacerLambda, including y_2.K() and l1_2.n(Modifier,
            // 32); only the d_2.R key differs.
            y1_2.b(
                y_2.K(),
                null,
                l1_2.n(
                    Modifier,
                    32
                ),
                0L,
                composer,
                432,
                8
            )
        } else {
            composer.x()
        }
        Unit
    }, false)

    @JvmField
    val defaultIconLambda = d_2.R(-1834765309, { composer: g_2, changed: Int ->
        if ((changed and 11) != 2 || !composer.u()) {
            // This has the same body as emptyIconLambda and is keyed by -1834765309 in d_2.R.
            y1_2.b(
                Icons.Filled.Info,
                null,
                null,
                0L,
                composer,
                48,
                12
            )
        } else {
            composer.x()
        }
        // As in every lambda here, Unit is the value of both branches, so the result carries no
        // data back to the caller.
        Unit
    }, false)

}
