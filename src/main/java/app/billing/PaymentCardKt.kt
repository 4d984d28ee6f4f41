/*
 * Renders one switchable card per plan and derives the active plan from the shared observable
 * selection map. PlanCard reads planEntitlements during composition, so any write to the map
 * recomposes the cards and updates both each switch and whether Relay's switch is enabled.
 * Toggling is handed to PlanSelectionHandler with the plan and current Context. getActivePlan
 * picks one plan when several are true. showCountrySupportToast logs the country from
 * HexUtil.getCountryInfo and shows a long toast only when that country is reported as unlikely to
 * be supported.
 */
package app.billing

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.theme.AppTypography
import kotlin.jvm.internal.Ref
import com.fenretro.pgpp.R

// Which plans the user has selected; observed by the cards
val planEntitlements = mutableStateMapOf<PlanType, Boolean>()

@Composable
fun PlanCard(
    title: String,
    description: String,
    elevation: Float = 12f,
    plan: PlanType,
) {
    // A plan missing from the map counts as not selected.
    val enabled: Boolean = planEntitlements[plan] ?: false
    val context = LocalContext.current
    OutlinedCard(modifier = Modifier.fillMaxWidth().padding(4.dp)) {
        // The check icon fills the switch thumb only while the plan is on; null leaves the thumb
        // plain.
        val thumbContent: (@Composable () -> Unit)? = if (enabled) {
            {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(SwitchDefaults.IconSize),
                )
            }
        } else {
            null
        }
        // The elevation value is applied here only as padding, e.g. the default 12f pads each side
        // by 12.dp.
        Row(modifier = Modifier.fillMaxWidth().padding(elevation.dp)) {
            // The text column takes 6 of 7 weight shares and the switch takes the remaining 1.
            Column(modifier = Modifier.weight(6f, fill = true)) {
                Text(
                    text = title,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.titleMedium,
                )
                Text(
                    text = description,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTypography.bodyMedium,
                )
            }

            val checked = planEntitlements[plan] ?: false
            // Relay can only be toggled while neither Pro nor Core is selected
            val switchEnabled = when (plan) {
                // Example: with Pro true and Core absent, the first term is false, so Relay's
                // switch is disabled; Pro and Core switches are always enabled.
                PlanType.Relay -> !(planEntitlements[PlanType.Pro] ?: false) && !(planEntitlements[PlanType.Core] ?: false)
                else -> true
            }

            // A new handler and a new ObjectRef holding the Context in its element field are
            // created on every recomposition.
            Switch(
                checked = checked,
                // The country check runs only when switching Pro or Core on, not when switching off.
                onCheckedChange = PlanSelectionHandler(plan, Ref.ObjectRef<Context>().apply { element = context }),
                modifier = Modifier.alignByBaseline().weight(1f, fill = true),
                thumbContent = thumbContent,
                enabled = switchEnabled,
            )
        }
    }
}

fun getActivePlan(): PlanType? {
    return when {
        // Check order sets priority: with Pro and Core both true, Pro wins. Unsubscribed is never
        // returned; null means nothing is selected.
        planEntitlements[PlanType.Pro] == true -> PlanType.Pro
        planEntitlements[PlanType.Core] == true -> PlanType.Core
        planEntitlements[PlanType.Relay] == true -> PlanType.Relay
        else -> null
    }
}

fun showCountrySupportToast(context: Context) {
    // Destructures the result into the country code and a flag that says whether support is
    // likely.
    val (countryCode, isLikelySupported) = HexUtil.getCountryInfo(context)
    if (isLikelySupported) {
        Log.d("PaymentCard", "Country $countryCode is likely supported")
    } else {
        Log.d("PaymentCard", "Country $countryCode is likely not supported")

        Toast.makeText(context, context.resources.getString(R.string.country_likely_not_supported_toast), Toast.LENGTH_LONG).show()
    }
}
