/*
 * Composable lambda that renders a status slot from a string id state. It shows a progress
 * indicator while the state is ID_CHANGING, a refresh icon once it is ID_CHANGED, and a fallback
 * icon for any other value. The progress value is read through t.e_2.b with ProgressAnimationSpec
 * before the branch is chosen, and every branch uses the same modifier built with 32f and centred
 * horizontally.
 */
package app.billing

import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType

// Shows a progress indicator while the id is changing, otherwise an icon for the id state
internal class RefreshIconLambda(
    private val idState: State<String>,
    private val progress: MutableState<Float>
) : (n0.g_2, Int) -> Unit {
    override fun invoke(composer: n0.g_2, changed: Int) {
        // Masked with 11, a value of 2 together with a true composer.u() leads to composer.x()
        // alone, and nothing is drawn.
        if (changed and 11 == 2 && composer.u()) {
            composer.x()
        } else {
            // This is read before branching, so it runs on every drawing pass whichever branch is
            // taken afterwards.
            val floatValue: Float = t.e_2.b(progress.value, ProgressIndicatorDefaults.ProgressAnimationSpec, composer, 0).value
            // States are matched by exact string, and any other string goes to the final branch.
            val isChanging = idState.value == "ID_CHANGING"
            val alignment = Alignment.CenterHorizontally
            val chipModifier = x.l1_2.n(Modifier, 32f)
            if (isChanging) {
                composer.e(-1088043801)
                // The indicator receives the floatValue from above instead of the raw
                // progress.value.
                l0.r3_2.a(floatValue, 0.0f, 384, 8, e1.p.h, composer, chipModifier.r(x.x_2(alignment)))
                composer.G()
            } else if (idState.value == "ID_CHANGED") {
                composer.e(-1088043240)
                val cachedIcon = d0.c1_2.i
                // Built once and stored in d0.c1_2.i, so repeated ID_CHANGED renders reuse the
                // same vector.
                val refreshIcon = if (cachedIcon != null) cachedIcon else {
                    val builder = i1.c_2.a_2("Filled.Refresh")
                    val fillType = DefaultFillType
                    val fill = SolidColor(Color.Black)
                    val pathBuilder = i1.d_2(0)
                    pathBuilder.r(17.65f, 6.35f)
                    pathBuilder.i(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                    pathBuilder.j(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                    pathBuilder.t(3.57f, 8.0f, 7.99f, 8.0f)
                    pathBuilder.j(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                    pathBuilder.o(-2.08f)
                    pathBuilder.j(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                    pathBuilder.j(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                    pathBuilder.t(2.69f, -6.0f, 6.0f, -6.0f)
                    pathBuilder.j(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                    pathBuilder.p(13.0f, 11.0f)
                    pathBuilder.o(7.0f)
                    pathBuilder.v(4.0f)
                    pathBuilder.q(-2.35f, 2.35f)
                    pathBuilder.f()
                    i1.c_2.a_2.c(builder, pathBuilder.c, fill, 1.0f, 1.0f)
                    val icon = builder.d()
                    d0.c1_2.i = icon
                    icon
                }
                l0.y1_2.b(refreshIcon, null, chipModifier.r(x.x_2(alignment)), 0L, composer, 48, 8)
                composer.G()
            } else {
                // In the fallback state the icon comes from aa.d_2.l0() rather than a locally
                // built path.
                composer.e(-1088042745)
                val icon = aa.d_2.l0()
                l0.y1_2.b(icon, null, chipModifier.r(x.x_2(alignment)), 0L, composer, 48, 8)
                composer.G()
            }
        }
    }
}
