/*
 * Composes a column whose two rows each hold one text. The column and each row repeat one build
 * sequence: a measure policy, composer.n lookups for density, layout direction and view
 * configuration, a node set up from factory, and then value and setter pairs. The setter locals
 * taken for the column are reused by both rows. The header text mixes a string resource with
 * planName, and the id text comes from a flow on PrefsStore.
 */
package app.billing

import androidx.compose.runtime.Applier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import l0.h5_2

// Card body: a header row with the plan name and a row with the active id.
class PlanCardContent(
    val planName: String,
    val viewModel: PrefsStore,
) : (n0.g_2, Int) -> Unit {
    override fun invoke(composer: n0.g_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.x()
        } else {
            composer.e(-483455358)
            val modifier = Modifier
            // The column uses arrangement x.d_2.c with Alignment.Start and the unmodified
            // Modifier. It adds no padding of its own; all padding sits on the rows.
            val columnMeasurePolicy = x.p.a(x.d_2.c, Alignment.Start, composer)
            composer.e(-1323940314)
            val densityKey = LocalDensity
            val density = composer.n(densityKey)
            val layoutDirectionKey = LocalLayoutDirection
            val layoutDirection = composer.n(layoutDirectionKey)
            val viewConfigurationKey = LocalViewConfiguration
            val viewConfiguration = composer.n(viewConfigurationKey)
            val factory = u1.c_2.a_2.b_4
            val columnContent = s1.q_2.b(modifier)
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
            val verticalAlignment = Alignment.Top
            // PlanCardDimens.contentPadding is applied through c1.k_2.J to both rows. Both rows
            // also use arrangement x.d_2.a with Alignment.Top.
            val padding = PlanCardDimens.contentPadding
            val headerModifier = c1.k_2.J(modifier, padding)
            composer.e(693286680)
            val horizontalArrangement = x.d_2.a
            val headerMeasurePolicy = x.e1_2.a(horizontalArrangement, verticalAlignment, composer)
            composer.e(-1323940314)
            val headerDensity = composer.n(densityKey)
            val headerLayoutDirection = composer.n(layoutDirectionKey)
            val headerViewConfiguration = composer.n(viewConfigurationKey)
            val headerContent = s1.q_2.b(headerModifier)
            if (composer.w() !is Applier<*>) {
                androidx.lifecycle.d1_2.l0()
            }
            composer.t()
            if (composer.m()) {
                composer.o(factory)
            } else {
                composer.A()
            }
            // The header row calls headerContent.invoke directly and then passes 2058660585 and
            // -678309503 to composer.e itself. The id row instead hands those same two keys to
            // androidx.fragment.app.o_2.g. Keep the keys identical if either form changes.
            headerContent.invoke(d0.e_2.d(composer, composer, headerMeasurePolicy, setMeasurePolicy, composer,
                    headerDensity, setDensity, composer, headerLayoutDirection, setLayoutDirection, composer,
                    headerViewConfiguration, setViewConfiguration, composer), composer, 0)
            composer.e(2058660585)
            composer.e(-678309503)
            // The text is the resource string, a space, then planName. For example, planName
            // "Gold" gives the header text followed by " Gold".
            h5_2.b(aa.d_2.Y0(com.fenretro.pgpp.R.string.current_plan_card_header, composer) + " " + planName, null, 0L,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534)
            // The run G, G, H, G, G follows the header text. The file's last ten calls repeat it
            // twice, once for the id row and once for the column opened at the top.
            composer.G()
            composer.G()
            composer.H()
            composer.G()
            composer.G()
            val idModifier = c1.k_2.J(modifier, padding)
            composer.e(693286680)
            val idMeasurePolicy = x.e1_2.a(horizontalArrangement, verticalAlignment, composer)
            composer.e(-1323940314)
            val idDensity = composer.n(densityKey)
            val idLayoutDirection = composer.n(layoutDirectionKey)
            val idViewConfiguration = composer.n(viewConfigurationKey)
            val idContent = s1.q_2.b(idModifier)
            if (composer.w() !is Applier<*>) {
                androidx.lifecycle.d1_2.l0()
            }
            composer.t()
            if (composer.m()) {
                composer.o(factory)
            } else {
                composer.A()
            }
            androidx.fragment.app.o_2.g(0, idContent, d0.e_2.d(composer, composer, idMeasurePolicy, setMeasurePolicy,
                    composer, idDensity, setDensity, composer, idLayoutDirection, setLayoutDirection, composer,
                    idViewConfiguration, setViewConfiguration, composer), composer, 2058660585, -678309503)
            // The id is read through c1.k_2.k from viewModel.customerIdFlow and prefixed with "ID:
            // ". For example, an id of cus_42 shows as "ID: cus_42".
            val idText = "ID: " + c1.k_2.k(viewModel.customerIdFlow, "", null, composer, 2).value
            h5_2.b(idText ?: "", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer,
                    0, 0, 65534)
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
