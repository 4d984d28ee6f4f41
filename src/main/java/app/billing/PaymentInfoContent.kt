/*
 * Composes a padded column holding two rows separated by an e6.a_2.z call: the first row holds
 * PaymentInfoRows.actionRow with the NavController, and the second holds
 * PaymentInfoRows.detailRow. The column and each row repeat one build sequence: a measure policy
 * from x.p.a or x.e1_2.a, composer.n lookups for density, layout direction and view configuration,
 * a node set up from factory, and then value and setter pairs. The setter locals are taken once
 * and shared by all three blocks, while each row makes fresh lookups. Every block ends with a
 * fixed run of composer.G and composer.H calls.
 */
package app.billing

import androidx.compose.runtime.Applier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.navigation.NavController

class PaymentInfoContent(
    val controller: NavController,
) : (n0.g_2, Int) -> Unit {
    override fun invoke(composer: n0.g_2, changed: Int) {
        // This is the same skip condition as the other content classes: with changed = 2 and
        // composer.u() true, only composer.x() runs.
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.x()
        } else {
            val modifier = Modifier
            val verticalPadding = 32f
            // The padded chain is further wrapped by aa.m_2.k1 with a value from
            // aa.m_2.S0(composer), which the other column builders in this package do not add.
            val columnModifier = aa.m_2.k1(
                    x.l1_2.f(x.l1_2.i(c1.k_2.N(modifier, 0.0f, verticalPadding, 0.0f, verticalPadding, 5))),
                    aa.m_2.S0(composer))
            val verticalArrangement = x.d_2.f
            composer.e(-483455358)
            val columnMeasurePolicy = x.p.a(verticalArrangement, Alignment.Start, composer)
            composer.e(-1323940314)
            val densityKey = LocalDensity
            val density = composer.n(densityKey)
            val layoutDirectionKey = LocalLayoutDirection
            val layoutDirection = composer.n(layoutDirectionKey)
            val viewConfigurationKey = LocalViewConfiguration
            val viewConfiguration = composer.n(viewConfigurationKey)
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
            val setMeasurePolicy = u1.c_2.a_2.e_4
            a2.w_2.t(composer, columnMeasurePolicy, setMeasurePolicy)
            val setDensity = u1.c_2.a_2.d_4
            a2.w_2.t(composer, density, setDensity)
            val setLayoutDirection = u1.c_2.a_2.f
            a2.w_2.t(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = u1.c_2.a_2.g
            androidx.fragment.app.o_2.g(0, columnContent,
                    androidx.recyclerview.widget.b_2.h(composer, viewConfiguration, setViewConfiguration, composer),
                    composer, 2058660585, -1163856341)
            val rowPadding = 2f
            // rowPadding (2f) goes in the fourth padding slot of each row's modifier. It also sits
            // beside 3f in the spacer call between the rows.
            val firstRowModifier = c1.k_2.N(modifier, 0.0f, 0.0f, 0.0f, rowPadding, 7)
            composer.e(693286680)
            val horizontalArrangement = x.d_2.a
            val verticalAlignment = Alignment.CenterVertically
            val firstRowMeasurePolicy = x.e1_2.a(horizontalArrangement, verticalAlignment, composer)
            composer.e(-1323940314)
            val firstRowDensity = composer.n(densityKey)
            val firstRowLayoutDirection = composer.n(layoutDirectionKey)
            val firstRowViewConfiguration = composer.n(viewConfigurationKey)
            val firstRowContent = s1.q_2.b(firstRowModifier)
            if (composer.w() !is Applier<*>) {
                androidx.lifecycle.d1_2.l0()
            }
            composer.t()
            if (composer.m()) {
                composer.o(factory)
            } else {
                composer.A()
            }
            // d0.e_2.d receives this row's own density, layout direction and view configuration
            // but the column's setter locals. As a result, both rows share setMeasurePolicy,
            // setDensity, setLayoutDirection and setViewConfiguration.
            androidx.fragment.app.o_2.g(0, firstRowContent,
                    d0.e_2.d(composer, composer, firstRowMeasurePolicy, setMeasurePolicy, composer, firstRowDensity,
                            setDensity, composer, firstRowLayoutDirection, setLayoutDirection, composer,
                            firstRowViewConfiguration, setViewConfiguration, composer),
                    composer, 2058660585, -678309503)
            // Only this first row receives controller. The second row's content takes no
            // constructor value.
            PaymentInfoRows.actionRow(controller, composer, 8)
            // The first row's content is followed by the run G, G, H, G, G. The file's last ten
            // calls repeat that run twice, once for the second row and once for the column opened
            // at the top.
            composer.G()
            composer.G()
            composer.H()
            composer.G()
            composer.G()
            e6.a_2.z(c1.k_2.N(modifier, 0.0f, rowPadding, 0.0f, 3f, 5), composer, 0)
            val secondRowModifier = c1.k_2.N(modifier, 0.0f, 0.0f, 0.0f, rowPadding, 7)
            composer.e(693286680)
            val secondRowMeasurePolicy = x.e1_2.a(horizontalArrangement, verticalAlignment, composer)
            composer.e(-1323940314)
            val secondRowDensity = composer.n(densityKey)
            val secondRowLayoutDirection = composer.n(layoutDirectionKey)
            val secondRowViewConfiguration = composer.n(viewConfigurationKey)
            val secondRowContent = s1.q_2.b(secondRowModifier)
            if (composer.w() !is Applier<*>) {
                androidx.lifecycle.d1_2.l0()
            }
            composer.t()
            if (composer.m()) {
                composer.o(factory)
            } else {
                composer.A()
            }
            androidx.fragment.app.o_2.g(0, secondRowContent,
                    d0.e_2.d(composer, composer, secondRowMeasurePolicy, setMeasurePolicy, composer, secondRowDensity,
                            setDensity, composer, secondRowLayoutDirection, setLayoutDirection, composer,
                            secondRowViewConfiguration, setViewConfiguration, composer),
                    composer, 2058660585, -678309503)
            // detailRow is given only the composer and 0, so it has no access to the
            // NavController.
            PaymentInfoRows.detailRow(composer, 0)
            composer.G()
            composer.G()
            composer.H()
            composer.G()
            composer.G()
            composer.G()
            composer.G()
            composer.H()
            composer.G()
            composer.G()
        }
    }
}
