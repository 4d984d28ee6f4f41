/*
 * Builds a card of two rows in the given scope: an optional row with the plan_renew_card_header
 * string and a formatted renewal date, and a row passing the account_box vector image to
 * l0.y1_2.b. The date row appears only for a non-null renewalDate, which is parsed by
 * Instant.parse and formatted with the device's default date format. The image is read from its
 * XML resource through c1.k_2.B only when composer.f() returns the empty marker or composer.I
 * reports the id as changed; otherwise the returned object is reused.
 */
package app.billing

import android.content.Context
import androidx.compose.runtime.Applier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.fenretro.pgpp.R
import java.text.DateFormat
import java.time.Instant
import java.util.Date
import l0.h5_2
import ui.theme.AppTypography

/**
 * renewalDate must be text that Instant.parse accepts, or null to leave out the date row.
 */
class PlanRenewCard(private val renewalDate: String?) : (x.r_2, n0.g_2, Int) -> Unit {
    override fun invoke(scope: x.r_2, composer: n0.g_2, changed: Int) {
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.I(scope)) 4 else 2)
        }
        if ((dirty and 0x5b) == 18 && composer.u()) {
            composer.x()
        } else {
            // This composer.e and the composer.G after the if run on both paths, so a null date
            // and a non-null date make the same pair of calls.
            composer.e(-1100837276)
            val horizontalAlignment = Alignment.CenterHorizontally
            val verticalAlignment = Alignment.Top
            val modifier = Modifier
            val date = renewalDate
            if (date != null) {
                // Instant.parse throws DateTimeParseException for text it cannot parse, and
                // nothing in this method catches it.
                val renewal = Date.from(Instant.parse(date))
                // getDateInstance uses the default locale and time zone, so the same instant can
                // print as a different day on another device.
                val formattedDate = DateFormat.getDateInstance().format(renewal)
                val textRowModifier = scope.b(c1.k_2.J(modifier, PlanCardDimens.padding), horizontalAlignment)
                composer.e(693286680)
                val textMeasurePolicy = x.e1_2.a(x.d_2.a, verticalAlignment, composer)
                composer.e(-1323940314)
                val textDensity = composer.n(LocalDensity) as Density
                val textLayoutDirection = composer.n(LocalLayoutDirection) as LayoutDirection
                val textViewConfiguration = composer.n(LocalViewConfiguration) as ViewConfiguration
                val textConstructor = u1.c_2.a_2.b_4
                val textContent = s1.q_2.b(textRowModifier)
                // Same Applier guard as the icon row below: a failed check throws before any node
                // is made.
                if (composer.w() !is Applier<*>) {
                    androidx.lifecycle.d1_2.l0()
                    throw NullPointerException()
                }
                composer.t()
                if (composer.m()) {
                    composer.o(textConstructor)
                } else {
                    composer.A()
                }
                composer.v()
                a2.w_2.t(composer, textMeasurePolicy, u1.c_2.a_2.e_4)
                a2.w_2.t(composer, textDensity, u1.c_2.a_2.d_4)
                a2.w_2.t(composer, textLayoutDirection, u1.c_2.a_2.f)
                textContent.invoke(
                    androidx.recyclerview.widget.b_2.h(composer, textViewConfiguration, u1.c_2.a_2.g, composer),
                    composer,
                    0
                )
                composer.e(2058660585)
                composer.e(-678309503)
                // Header and date share one string, split by a newline.
                val headerText = aa.d_2.Y0(R.string.plan_renew_card_header, composer) + "\n" + formattedDate
                val style = AppTypography.titleSmall
                h5_2.b(headerText, null, (composer.n(l0.s0_2.a_5) as l0.r0_2).m(), 0L, null, null, null, 0L, null, l2.f(3), 0L, 0,
                        false, 0, null, style, composer, 0, 0, 32250)
                androidx.appcompat.widget.u0_2.f(composer)
            }
            composer.G()
            // The icon row is built whether or not a date was given, with the same padding and
            // alignment as the date row.
            val iconRowModifier = scope.b(c1.k_2.J(modifier, PlanCardDimens.padding), horizontalAlignment)
            composer.e(693286680)
            val iconMeasurePolicy = x.e1_2.a(x.d_2.a, verticalAlignment, composer)
            composer.e(-1323940314)
            val iconDensity = composer.n(LocalDensity) as Density
            val iconLayoutDirection = composer.n(LocalLayoutDirection) as LayoutDirection
            val iconViewConfiguration = composer.n(LocalViewConfiguration) as ViewConfiguration
            val iconConstructor = u1.c_2.a_2.b_4
            val iconContent = s1.q_2.b(iconRowModifier)
            if (composer.w() !is Applier<*>) {
                androidx.lifecycle.d1_2.l0()
                throw NullPointerException()
            }
            composer.t()
            if (composer.m()) {
                composer.o(iconConstructor)
            } else {
                composer.A()
            }
            composer.v()
            a2.w_2.t(composer, iconMeasurePolicy, u1.c_2.a_2.e_4)
            a2.w_2.t(composer, iconDensity, u1.c_2.a_2.d_4)
            a2.w_2.t(composer, iconLayoutDirection, u1.c_2.a_2.f)
            androidx.fragment.app.o_2.g(0, iconContent,
                    androidx.recyclerview.widget.b_2.h(composer, iconViewConfiguration, u1.c_2.a_2.g, composer), composer,
                    2058660585, -678309503)
            composer.e(44534090)
            // Theme and resources both come from the LocalContext value and go to c1.k_2.B
            // together with the parser.
            val context = composer.n(LocalContext) as Context
            val resources = context.resources
            val theme = context.theme
            val drawableId: Int = R.drawable.account_box
            // Load the vector drawable once per drawable id
            composer.e(1157296644)
            val idChanged = composer.I(drawableId)
            var remembered = composer.f()
            if (idChanged || remembered == n0.g_2.a_2.a) {
                // getXml opens a parser on the drawable resource; aa.d_2.Q0 is called on it before
                // c1.k_2.B, and the .a of B's result is what goes to composer.B.
                val xml = resources.getXml(R.drawable.account_box)
                aa.d_2.Q0(xml)
                remembered = c1.k_2.B(theme, resources, xml).a
                composer.B(remembered)
            }
            composer.G()
            // If composer.f() returned anything other than an i1.c_2, this cast throws
            // ClassCastException.
            val imageVector = remembered as i1.c_2
            composer.G()
            l0.y1_2.b(imageVector, null, x.l1_2.n(modifier, 64f), 0L, composer, 432, 8)
            androidx.appcompat.widget.u0_2.f(composer)
        }
    }
}
