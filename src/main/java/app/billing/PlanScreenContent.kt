/*
 * Lays out the plan screen as a vertically scrolling, horizontally centred column with an optional
 * plan card above the relay card. Each composition reads the country information from the context
 * and the current plan string from planState. A change to planState's value therefore recomposes
 * the column, showing or hiding the plan card.
 */
package app.billing

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.relay.ui.RelayCard
import com.fenretro.pgpp.MainActivity

/**
 * Composable content body for the plan screen; changedFlags is the parent's change bits, which the
 * Compose compiler now tracks itself.
 */
internal class PlanScreenContent(
    private val context: Context,
    private val planState: State<String?>,
    private val activity: MainActivity,
    private val viewModel: NavHostController,
    private val onContinue: () -> Unit,
    private val changedFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .padding(top = 32.dp, bottom = 32.dp)
                .fillMaxHeight()
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The EEA flag both decides whether the plan card shows and is passed on to RelayCard.
            val (countryCode, isEeaCountry) = HexUtil.getCountryInfo(context)

            val state = planState.value
            val isRelay = state == "PLAN_RELAY"
            // The plan card is hidden only for a non-EEA country whose state is exactly
            // "PLAN_RELAY". A null or any other state is treated as not relay, so the card shows.
            val showPlanCard = isEeaCountry || !isRelay
            if (showPlanCard) {
                Row(
                    modifier = Modifier.padding(bottom = 2.dp),
                ) {
                    PlanCard(isRelay)
                }
                Spacer(modifier = Modifier.padding(top = 2.dp, bottom = 3.dp))
            }
            Row(
                modifier = Modifier.padding(bottom = 2.dp),
            ) {
                // RelayCard is always shown, with or without the plan card above it.
                RelayCard(
                    activity,
                    viewModel,
                    onContinue,
                    isEeaCountry,
                )
            }
        }
    }
}
