/*
 * Composable lambda for one bottom-navigation slot, chosen by index. Index 0 draws a home icon
 * with the bottom_nav_home label, 1 draws a settings icon with the bottom_nav_settings label, and
 * any other index draws nothing. Each icon is built from path data on first use and then kept in a
 * static field, so later invocations reuse the same vector. Every branch opens with composer.e and
 * a distinct number and closes with composer.G, and edits must keep that pairing.
 */
package app.billing

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import com.fenretro.pgpp.R

/**
 * index is fixed at construction, so one instance always renders the same slot.
 */
class NavIconLambda(private val index: Int) : (n0.g_2, Int) -> Unit {
    override fun invoke(composer: n0.g_2, changed: Int) {
        // When changed masked with 11 equals 2 and composer.u() returns true, only composer.x()
        // runs and neither icon nor label is produced.
        if (changed and 11 == 2 && composer.u()) {
            composer.x()
        } else if (index == 0) {
            composer.e(-1339103975)
            // This is null until the first home render; once it is set, the whole path build below
            // is skipped.
            val cachedHomeIcon = androidx.compose.ui.platform.t_2.Z
            val homeIcon = if (cachedHomeIcon != null) cachedHomeIcon else {
                // The builder is named Filled.Home, and the coordinate calls that follow, ending
                // in f(), trace one closed outline, so they must stay in this order.
                val builder = i1.c_2.a_2("Filled.Home")
                val fillType = DefaultFillType
                val fill = SolidColor(Color.Black)
                val pathBuilder = i1.d_2(0)
                pathBuilder.r(10.0f, 20.0f)
                pathBuilder.w(-6.0f)
                pathBuilder.o(4.0f)
                pathBuilder.w(6.0f)
                pathBuilder.o(5.0f)
                pathBuilder.w(-8.0f)
                pathBuilder.o(3.0f)
                pathBuilder.p(12.0f, 3.0f)
                pathBuilder.p(2.0f, 12.0f)
                pathBuilder.o(3.0f)
                pathBuilder.w(8.0f)
                pathBuilder.f()
                // Attaches the finished path to the builder with the black solid fill and the two
                // 1.0f values.
                i1.c_2.a_2.c(builder, pathBuilder.c, fill, 1.0f, 1.0f)
                val icon = builder.d()
                // The icon is stored before it is returned, so the next index 0 render takes the
                // cached branch.
                androidx.compose.ui.platform.t_2.Z = icon
                icon
            }
            val homeLabel = aa.d_2.Y0(R.string.bottom_nav_home, composer)
            // Unlike the check and refresh icons, this call passes the label as the second
            // argument and leaves the modifier slot null.
            l0.y1_2.b(homeIcon, homeLabel, null, 0L, composer, 0, 12)
            composer.G()
        } else if (index == 1) {
            composer.e(-1339103806)
            // The settings icon has its own static cache, separate from the home one, and it is
            // filled on the first index 1 render.
            val cachedSettingsIcon = androidx.lifecycle.d1_2.q
            val settingsIcon = if (cachedSettingsIcon != null) cachedSettingsIcon else {
                val builder = i1.c_2.a_2("Filled.Settings")
                val fillType = DefaultFillType
                val fill = SolidColor(Color.Black)
                val pathBuilder = i1.d_2(0)
                pathBuilder.r(19.14f, 12.94f)
                pathBuilder.j(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
                pathBuilder.j(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
                pathBuilder.q(2.03f, -1.58f)
                pathBuilder.j(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
                pathBuilder.q(-1.92f, -3.32f)
                pathBuilder.j(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
                pathBuilder.q(-2.39f, 0.96f)
                pathBuilder.j(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
                pathBuilder.p(14.4f, 2.81f)
                pathBuilder.j(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
                pathBuilder.o(-3.84f)
                pathBuilder.j(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
                pathBuilder.p(9.25f, 5.35f)
                pathBuilder.i(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
                pathBuilder.p(5.24f, 5.33f)
                pathBuilder.j(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
                pathBuilder.p(2.74f, 8.87f)
                pathBuilder.i(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
                pathBuilder.q(2.03f, 1.58f)
                pathBuilder.i(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
                pathBuilder.t(0.02f, 0.64f, 0.07f, 0.94f)
                pathBuilder.q(-2.03f, 1.58f)
                pathBuilder.j(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
                pathBuilder.q(1.92f, 3.32f)
                pathBuilder.j(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
                pathBuilder.q(2.39f, -0.96f)
                pathBuilder.j(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
                pathBuilder.q(0.36f, 2.54f)
                pathBuilder.j(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
                pathBuilder.o(3.84f)
                pathBuilder.j(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
                pathBuilder.q(0.36f, -2.54f)
                pathBuilder.j(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
                pathBuilder.q(2.39f, 0.96f)
                pathBuilder.j(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
                pathBuilder.q(1.92f, -3.32f)
                pathBuilder.j(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
                pathBuilder.p(19.14f, 12.94f)
                pathBuilder.f()
                // After the first f() closes the outer shape, a second subpath starts at 12, 15.6
                // and is closed by its own f().
                pathBuilder.r(12.0f, 15.6f)
                pathBuilder.j(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
                pathBuilder.t(1.62f, -3.6f, 3.6f, -3.6f)
                pathBuilder.t(3.6f, 1.62f, 3.6f, 3.6f)
                pathBuilder.s(13.98f, 15.6f, 12.0f, 15.6f)
                pathBuilder.f()
                i1.c_2.a_2.c(builder, pathBuilder.c, fill, 1.0f, 1.0f)
                val icon = builder.d()
                // Cached like the home icon, so only the first settings render pays for the path
                // build.
                androidx.lifecycle.d1_2.q = icon
                icon
            }
            val settingsLabel = aa.d_2.Y0(R.string.bottom_nav_settings, composer)
            l0.y1_2.b(settingsIcon, settingsLabel, null, 0L, composer, 0, 12)
            composer.G()
        } else {
            // Any other index, for example 2, still calls composer.e with its own number and then
            // composer.G, but draws nothing.
            composer.e(-1339103651)
            composer.G()
        }
    }
}
