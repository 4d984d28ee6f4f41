/*
 * Holds three lambda values wrapped by aa.d_2.R with fixed integer keys: a start icon drawn from a
 * vector path, and two button labels read from string resources.
 */
package app.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import l0.h5_2

object PaymentScreenComposables {

    @JvmField
    val StartIconComposable: u0.a_2 = aa.d_2.R(909174631, fun(composer: n0.g_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.x()
        } else {
            // The icon is built once and cached.
            var startIcon = aa.d_2.b
            // The cache is the static field aa.d_2.b, so every use of StartIconComposable shares
            // one icon once it is built. The path has two subpaths, each ended by path.f(), and is
            // filled with solid black under the name Outlined.Start.
            if (startIcon == null) {
                val builder = i1.c_2.a_2("Outlined.Start")
                val fill = SolidColor(Color.Black)
                val path = i1.d_2(0)
                path.r(14.59f, 7.41f)
                path.p(18.17f, 11.0f)
                path.n(6.0f)
                path.w(2.0f)
                path.o(12.17f)
                path.q(-3.59f, 3.59f)
                path.p(16.0f, 18.0f)
                path.q(6.0f, -6.0f)
                path.q(-6.0f, -6.0f)
                path.p(14.59f, 7.41f)
                path.f()
                path.r(2.0f, 6.0f)
                path.w(12.0f)
                path.o(2.0f)
                path.v(6.0f)
                path.n(2.0f)
                path.f()
                i1.c_2.a_2.c(builder, path.c, fill, 1.0f, 1.0f)
                startIcon = builder.d()
                aa.d_2.b = startIcon
            }
            l0.y1_2.b(startIcon, null, x.l1_2.n(Modifier, 48f), 0L, composer, 432, 8)
        }
    }, false)

    @JvmField
    val DeclineButtonComposable: u0.a_2 = aa.d_2.R(-1174782006, fun(rowScope: RowScope, composer: n0.g_2, changed: Int) {
        // Here the mask is 0x51 and the target is 16. For changed = 18, 18 and 0x51 gives 16, so
        // the body may be skipped. For changed = 17, the mask gives 17, so it always renders the
        // label.
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.x()
        } else {
            h5_2.b(aa.d_2.Y0(com.fenretro.pgpp.R.string.decline_btn, composer), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534)
        }
    }, false)

    @JvmField
    val AcceptButtonComposable: u0.a_2 = aa.d_2.R(-1104763469, fun(rowScope: RowScope, composer: n0.g_2, changed: Int) {
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.x()
        } else {
            // This has the same shape as the decline label; only the string resource differs,
            // accept_btn instead of decline_btn.
            h5_2.b(aa.d_2.Y0(com.fenretro.pgpp.R.string.accept_btn, composer), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534)
        }
    }, false)
}
