/*
 * Builds a card of two rows in the given scope: one shows the current_plan_card_header string, a
 * newline and planText in AppTypography.titleSmall; the other holds a button and an l0.l_2.a call
 * tied to one MutableState<Boolean> that starts false. The click action wraps that state in
 * SetBooleanTrueAction, the dismiss action wraps it in SetBooleanFalseAction, and its value is
 * passed as expanded. The two callbacks are only forwarded to PlanMenuItems.
 */
package app.billing

import androidx.compose.runtime.Applier
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.relay.ui.SetBooleanFalseAction
import app.relay.ui.SetBooleanTrueAction
import com.fenretro.pgpp.R
import l0.h5_2
import ui.theme.AppTypography

class CurrentPlanCard(
    private val planText: String,
    private val onAutoRenewChange: (Boolean) -> Unit,
    private val onCancelChange: (Boolean) -> Unit
) : (x.r_2, n0.g_2, Int) -> Unit {
    override fun invoke(scope: x.r_2, composer: n0.g_2, changed: Int) {
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.I(scope)) 4 else 2)
        }
        if ((dirty and 0x5b) == 18 && composer.u()) {
            composer.x()
        } else {
            // Remembered expanded state of the plan menu
            composer.e(-492369756)
            var remembered = composer.f()
            val empty = n0.g_2.a_2.a
            // c1.k_2.E(false) makes a new state, passed to composer.B, only when composer.f()
            // returns the empty marker; a returned object that is not a MutableState makes the
            // cast below throw ClassCastException.
            if (remembered == empty) {
                remembered = c1.k_2.E(false)
                composer.B(remembered)
            }
            composer.G()
            @Suppress("UNCHECKED_CAST")
            val menuExpanded = remembered as MutableState<Boolean>
            val verticalAlignment = Alignment.Top
            val modifier = Modifier
            val padding = PlanCardDimens.padding
            // Both rows use the base Modifier run through c1.k_2.J with PlanCardDimens.padding and
            // then through scope.b with CenterHorizontally.
            val paddedModifier = c1.k_2.J(modifier, padding)
            val horizontalAlignment = Alignment.CenterHorizontally
            val headerRowModifier = scope.b(paddedModifier, horizontalAlignment)
            composer.e(693286680)
            val arrangement = x.d_2.a
            val headerMeasurePolicy = x.e1_2.a(arrangement, verticalAlignment, composer)
            composer.e(-1323940314)
            val localDensity = LocalDensity
            val headerDensity = composer.n(localDensity) as Density
            val localLayoutDirection = LocalLayoutDirection
            val headerLayoutDirection = composer.n(localLayoutDirection) as LayoutDirection
            val localViewConfiguration = LocalViewConfiguration
            val headerViewConfiguration = composer.n(localViewConfiguration) as ViewConfiguration
            val nodeConstructor = u1.c_2.a_2.b_4
            val headerContent = s1.q_2.b(headerRowModifier)
            // If composer.w() is not an Applier, d1_2.l0 runs and a NullPointerException is
            // thrown, so no row is emitted.
            if (composer.w() !is Applier<*>) {
                androidx.lifecycle.d1_2.l0()
                throw NullPointerException()
            }
            composer.t()
            if (composer.m()) {
                composer.o(nodeConstructor)
            } else {
                composer.A()
            }
            composer.v()
            val setMeasurePolicy = u1.c_2.a_2.e_4
            // Measure policy, density and layout direction each go through a2.w_2.t with their
            // u1.c_2.a_2 member, in that order, and the view configuration goes through b_2.h,
            // whose result is handed to headerContent.
            a2.w_2.t(composer, headerMeasurePolicy, setMeasurePolicy)
            val setDensity = u1.c_2.a_2.d_4
            a2.w_2.t(composer, headerDensity, setDensity)
            val setLayoutDirection = u1.c_2.a_2.f
            a2.w_2.t(composer, headerLayoutDirection, setLayoutDirection)
            val setViewConfiguration = u1.c_2.a_2.g
            headerContent.invoke(
                androidx.recyclerview.widget.b_2.h(composer, headerViewConfiguration, setViewConfiguration, composer),
                composer,
                0
            )
            composer.e(2058660585)
            composer.e(-678309503)
            // The header string and planText are joined by one newline, so an empty planText still
            // leaves the newline after the header.
            val headerText = aa.d_2.Y0(R.string.current_plan_card_header, composer) + "\n" + planText
            val style = AppTypography.titleSmall
            h5_2.b(headerText, null, (composer.n(l0.s0_2.a_5) as l0.r0_2).m(), 0L, null, null, null, 0L, null, l2.f(3), 0L, 0,
                    false, 0, null, style, composer, 0, 0, 32250)
            composer.G()
            composer.G()
            composer.H()
            composer.G()
            composer.G()
            // The second row repeats this setup with its own modifier and measure policy, reusing
            // nodeConstructor and the u1.c_2.a_2 members.
            val menuRowModifier = scope.b(c1.k_2.J(modifier, padding), horizontalAlignment)
            composer.e(693286680)
            val menuMeasurePolicy = x.e1_2.a(arrangement, verticalAlignment, composer)
            composer.e(-1323940314)
            val menuDensity = composer.n(localDensity) as Density
            val menuLayoutDirection = composer.n(localLayoutDirection) as LayoutDirection
            val menuViewConfiguration = composer.n(localViewConfiguration) as ViewConfiguration
            val menuContent = s1.q_2.b(menuRowModifier)
            if (composer.w() !is Applier<*>) {
                androidx.lifecycle.d1_2.l0()
                throw NullPointerException()
            }
            composer.t()
            if (composer.m()) {
                composer.o(nodeConstructor)
            } else {
                composer.A()
            }
            androidx.fragment.app.o_2.g(0, menuContent,
                    d0.e_2.d(composer, composer, menuMeasurePolicy, setMeasurePolicy, composer, menuDensity, setDensity, composer,
                            menuLayoutDirection, setLayoutDirection, composer, menuViewConfiguration, setViewConfiguration, composer),
                    composer, 2058660585, -678309503)
            val buttonModifier = c1.k_2.J(modifier, 8f)
            composer.e(1157296644)
            val clickStateChanged = composer.I(menuExpanded)
            var onClick = composer.f()
            // The click action is rebuilt when composer.I reports menuExpanded as changed or
            // composer.f() returns the empty marker; otherwise the returned object is passed on.
            if (clickStateChanged || onClick == empty) {
                onClick = SetBooleanTrueAction(menuExpanded)
                composer.B(onClick)
            }
            composer.G()
            @Suppress("UNCHECKED_CAST")
            l0.o0_2.c(onClick as () -> Unit, PaymentScreenLambdas.managePlanCardHeaderLambda, buttonModifier, false, PaymentScreenLambdas.starIconLambda,
                    null, null, null, null, null, null, composer, 25008, 0, 2024)
            val expanded = menuExpanded.value
            composer.e(1157296644)
            val dismissStateChanged = composer.I(menuExpanded)
            var onDismiss = composer.f()
            // Built on the same rule as the click action, but around SetBooleanFalseAction.
            if (dismissStateChanged || onDismiss == empty) {
                onDismiss = SetBooleanFalseAction(menuExpanded)
                composer.B(onDismiss)
            }
            composer.G()
            @Suppress("UNCHECKED_CAST")
            l0.l_2.a(expanded, onDismiss as () -> Unit, null, 0L, null,
                    aa.d_2.Q(composer, -658120763, PlanMenuItems(onAutoRenewChange, onCancelChange)), composer, 196608, 28)
            androidx.appcompat.widget.u0_2.f(composer)
        }
    }
}
