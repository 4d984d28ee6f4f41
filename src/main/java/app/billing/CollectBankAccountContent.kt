/*
 * Composes a padded column around a t5.b_2.a call that receives index and the PagerState, with
 * BankAccountPageContent as its content. A Boolean state taken from the composer picks which of
 * two colors an animation targets. markVisible sets such a state to true. The state and the
 * animated color are both handed to BankAccountPageContent with the remaining constructor values,
 * so the page content and the color see the same state object.
 */
package app.billing

import android.app.Activity
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.runtime.Applier
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class CollectBankAccountContent(
    val index: Int,
    val sheetState: PagerState,
    val scope: CoroutineScope,
    val view: UriHandler,
    val activity: Activity?,
    val sessionId: String,
    val controller: NavController,
) : (n0.g_2, Int) -> Unit {

    override fun invoke(composer: n0.g_2, changed: Int) {
        // The body is skipped only when changed masked with 0xb equals 2 and composer.u() is true.
        // For changed = 6, 6 and 0xb gives 2, so it may skip. For changed = 3, the mask gives 3,
        // so it always composes.
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.x()
        } else {
            composer.e(-492369756)
            var remembered = composer.f()
            // A new state is built from false and handed to composer.B only when composer.f()
            // returns n0.g_2.a_2.a. Any other value that composer.f() returns is cast and used as
            // the state directly.
            if (remembered == n0.g_2.a_2.a) {
                remembered = c1.k_2.E(false)
                composer.B(remembered)
            }
            composer.G()
            @Suppress("UNCHECKED_CAST")
            val isVisible = remembered as MutableState<Boolean>
            val hiddenColor = e1.p.b
            val visibleColor = e1.p.e
            // With isVisible false the target is e1.p.b, and with it true the target is e1.p.e, so
            // calling markVisible on this state flips the target. The change is eased with
            // LinearOutSlowInEasing.
            val animatedColor = s.f1_2.a(if (isVisible.value) visibleColor else hiddenColor,
                    aa.d_2.h1(1500, 40, LinearOutSlowInEasing), composer, 0)
            val modifier = Modifier
            val verticalPadding = 32f
            val columnModifier = x.l1_2.f(x.l1_2.i(c1.k_2.N(modifier, 0.0f, verticalPadding, 0.0f, verticalPadding, 5)))
            val verticalArrangement = x.d_2.e
            composer.e(-483455358)
            val columnMeasurePolicy = x.p.a(verticalArrangement, Alignment.Start, composer)
            composer.e(-1323940314)
            val density = composer.n(LocalDensity)
            val layoutDirection = composer.n(LocalLayoutDirection)
            val viewConfiguration = composer.n(LocalViewConfiguration)
            val factory = u1.c_2.a_2.b_4
            val columnContent = s1.q_2.b(columnModifier)
            // The layout node can only be emitted into the UI applier.
            if (composer.w() !is Applier<*>) {
                androidx.lifecycle.d1_2.l0()
            }
            composer.t()
            if (composer.m()) {
                composer.o(factory)
            } else {
                composer.A()
            }
            composer.v()
            // Each of these values is paired with its own u1.c_2.a_2 member, and viewConfiguration
            // is paired with u1.c_2.a_2.g inside the b_2.h call below. Keep each value beside its
            // member when editing.
            a2.w_2.t(composer, columnMeasurePolicy, u1.c_2.a_2.e_4)
            a2.w_2.t(composer, density, u1.c_2.a_2.d_4)
            a2.w_2.t(composer, layoutDirection, u1.c_2.a_2.f)
            androidx.fragment.app.o_2.g(0, columnContent,
                    androidx.recyclerview.widget.b_2.h(composer, viewConfiguration, u1.c_2.a_2.g, composer), composer,
                    2058660585, -1163856341)
            // The modifier chain is rebuilt from verticalPadding exactly as for the column. The
            // content lambda gives BankAccountPageContent isVisible, animatedColor and every
            // constructor value except index.
            t5.b_2.a(index, x.l1_2.f(x.l1_2.i(c1.k_2.N(modifier, 0.0f, verticalPadding, 0.0f, verticalPadding, 5))),
                    sheetState, false, 0.0f, null, Alignment.Top, null, null, false,
                    aa.d_2.Q(composer, -1812433774,
                            BankAccountPageContent(isVisible, animatedColor, scope, sheetState, view, activity,
                                    sessionId, controller)),
                    composer, 1572918, 6, 952)
            androidx.appcompat.widget.u0_2.f(composer)
        }
    }

    companion object {
        @JvmStatic
        fun markVisible(isVisible: MutableState<Boolean>) {
            isVisible.value = true
        }

        // Packed value of the animated color.
        @JvmStatic
        fun colorValue(color: State<e1.p>): Long {
            return color.value.a
        }
    }
}
