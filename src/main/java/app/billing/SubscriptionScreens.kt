/*
 * Builds the subscription tab: a scaffold whose body stacks the plan card, the network card and
 * the relay settings card. SubscriptionContent and NetworkPlanCard each build a PrefsStore from
 * the current context and collect its flows as Compose state, so they recompose whenever the
 * stored plan status, plan name, subscription state or mobile-data flag changes. Writes such as
 * unsubscribe and saveMobileDataOnly run on a coroutine scope tied to the composition.
 * networkStatus reads the connectivity and telephony services directly while composing, so its
 * answer only refreshes when the network card recomposes.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.billing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.relay.ui.RelaySettingsCard
import com.fenretro.pgpp.R
import kotlinx.coroutines.launch
import status.StatusIndicator

@Composable
fun SubscriptionScreen(navController: NavHostController = rememberNavController()) {
    // Index 1 marks this screen in the bottom bar; it must match the index passed to HomeNavigation
    // below.
    SelectTab(1)
    // The top bar is filled by AboutScreen and the bottom bar by HomeNavigation, both given the
    // same navController so they act on one back stack.
    Scaffold(
        topBar = { AboutScreen(navController) },
        bottomBar = { HomeNavigation(1, navController) },
    ) { innerPadding ->
        Surface(
            modifier = Modifier.padding(innerPadding),
            color = MaterialTheme.colorScheme.background,
        ) {
            // Order in this Column is the top-to-bottom order of the cards; it has no scroll
            // modifier, so anything taller than the padded area is cut off rather than scrolled.
            Column {
                SubscriptionContent(navController)
                NetworkPlanCard()
                RelaySettingsCard()
            }
        }
    }
}

@Composable
fun SubscriptionContent(navController: NavController) {
    val context = LocalContext.current
    // Not wrapped in remember, so a new PrefsStore is built on every recomposition of this
    // function.
    val prefsStore = PrefsStore(context)
    val scope = rememberCoroutineScope()
    // Until the flow emits, the initial value gives "UNSUBSCRIBED"; an emitted "PLAN_RELAY" shows
    // as "RELAY". replace removes every "PLAN_" in the string, not only a leading one, and a null
    // emission leaves planStatus null, which the Text calls below render as an empty string.
    val planStatus =
        prefsStore.planStatusFlow.collectAsState(initial = "PLAN_UNSUBSCRIBED").value?.replace("PLAN_", "")
    // Both start as null before the first emission; planState is only compared with
    // "UNSUBSCRIBING" to drive the spinner.
    val planName = prefsStore.subscriptionPlanFlow.collectAsState(initial = null).value
    val planState = prefsStore.subscriptionStateFlow.collectAsState(initial = null).value

    // remember keeps these flags across recompositions but not across activity recreation, so an
    // open dialog closes on rotation.
    val (showRemoveDialog, setShowRemoveDialog) = remember { mutableStateOf(false) }
    val (showResultDialog, setShowResultDialog) = remember { mutableStateOf(false) }

    if (showRemoveDialog) {
        // Confirming launches unsubscribe but does not clear showRemoveDialog, so the dialog stays
        // open and shows the spinner while planState is "UNSUBSCRIBING"; only Cancel or an outside
        // dismiss closes it.
        AlertDialog(
            onDismissRequest = { setShowRemoveDialog(false) },
            confirmButton = {
                TextButton(onClick = { scope.launch { prefsStore.unsubscribe(context) } }) {
                    Text(text = stringResource(R.string.unsubscribe_alert_ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { setShowRemoveDialog(false) }) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            title = { Text(text = stringResource(R.string.unsubscribe_alert_title)) },
            text = {
                Column {
                    Row(Modifier.padding(CardPadding)) {
                        Text(stringResource(R.string.unsubscribe_alert_body))
                    }
                    // align(Alignment.End) pushes the spinner row to the right edge of the dialog
                    // text column.
                    Row(
                        Modifier
                            .padding(CardPadding)
                            .align(Alignment.End),
                    ) {
                        // Spinner while the unsubscribe request is pending
                        if (planState == "UNSUBSCRIBING") {
                            CircularProgressIndicator(
                                modifier = Modifier.size(32.dp),
                                color = Color.LightGray,
                            )
                        }
                    }
                }
            },
        )
    }

    // Shows the stripped plan status in selectable text; confirmButton is empty, so OK or an
    // outside dismiss are the only ways to close it.
    if (showResultDialog) {
        AlertDialog(
            onDismissRequest = { setShowResultDialog(false) },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { setShowResultDialog(false) }) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            title = { Text(text = stringResource(R.string.subscription_header)) },
            text = {
                SelectionContainer {
                    Text(text = planStatus.orEmpty())
                }
            },
        )
    }

    OutlinedCard(
        modifier =
            Modifier
                .padding(CardPadding)
                .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Column(Modifier.padding(CardPadding)) {
            TitledHeader(stringResource(R.string.subscription_header), MaterialTheme.colorScheme.onSurfaceVariant)
            // IntrinsicSize.Min sizes the row to its tallest child, which lets the fillMaxHeight
            // cards inside stretch to a common height.
            Row(
                modifier =
                    Modifier
                        .height(IntrinsicSize.Min)
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weights 1.15 and 1, this column takes 1.15/2.15, about 53%, of the row
                // width left after fixed-size content. alignByBaseline lines its first text
                // baseline up with the plan-name card.
                Column(
                    Modifier
                        .padding(CardPadding)
                        .weight(1.15f)
                        .alignByBaseline(),
                ) {
                    Row(
                        modifier = Modifier.height(IntrinsicSize.Min),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // fillMaxHeight only works here because the enclosing Row has an intrinsic
                        // minimum height; without it the card would wrap its content.
                        OutlinedCard(
                            modifier =
                                Modifier
                                    .alignByBaseline()
                                    .fillMaxHeight(),
                            shape = RoundedCornerShape(8.dp),
                            colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surface),
                        ) {
                            Column(Modifier.padding(CardPadding)) {
                                // Tapping the status text opens the read-only result dialog
                                // instead of changing anything.
                                Text(
                                    text = planStatus.orEmpty(),
                                    modifier = Modifier.clickable { setShowResultDialog(true) },
                                )
                                // Only opens the confirmation dialog; nothing is unsubscribed
                                // until its confirm button is pressed.
                                TextButton(onClick = { setShowRemoveDialog(true) }) {
                                    Text(text = stringResource(R.string.remove_button))
                                }
                            }
                        }
                    }
                }
                // Shows the stored plan name, or nothing while it is still null.
                OutlinedCard(
                    modifier =
                        Modifier
                            .padding(CardPadding)
                            .weight(1f)
                            .alignByBaseline(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surface),
                ) {
                    Text(
                        text = planName.orEmpty(),
                        modifier = Modifier.padding(CardPadding),
                    )
                }
            }
        }
    }
}

@Composable
fun NetworkPlanCard() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val prefsStore = PrefsStore(context)
    // The switch reads false until the stored preference is first emitted.
    val mobileDataOnly = prefsStore.mobileDataOnlyFlow.collectAsState(initial = false)

    OutlinedCard(
        modifier =
            Modifier
                .padding(CardPadding)
                .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Column(Modifier.padding(CardPadding)) {
            TitledHeader(stringResource(R.string.network_header), MaterialTheme.colorScheme.onSurfaceVariant)
            Row(
                Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth(),
            ) {
                StatusIndicator(false)
                // Read once per composition; a network change is not observed, so the card updates
                // only when something else makes it recompose.
                val (networkName, isConnected) = networkStatus(context)
                // A second PrefsStore collects the raw status with its "PLAN_" prefix intact; the
                // !! throws a NullPointerException if the flow emits null.
                val planStatus =
                    PrefsStore(LocalContext.current).planStatusFlow
                        .collectAsState(initial = "PLAN_UNSUBSCRIBED").value!!
                val isRelayPlan = planStatus == "PLAN_RELAY"
                // The inner card is hidden only when the relay plan is active and the active
                // network lacks Internet. For example, relay with no Internet hides it, relay with
                // Internet shows it dimmed and disabled, and any other plan shows it whether or
                // not the network is connected.
                if (isConnected || !isRelayPlan) {
                    // Dimmed while the relay plan is active
                    val cardAlpha = if (isRelayPlan) ContentAlpha.disabled else 1f
                    OutlinedCard(
                        modifier =
                            Modifier
                                .alpha(cardAlpha)
                                .padding(CardPadding)
                                .weight(1f)
                                .fillMaxHeight(),
                        shape = RoundedCornerShape(8.dp),
                        colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surface),
                    ) {
                        Row(
                            modifier = Modifier.padding(CardPadding),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // checked follows the stored value, so a toggle appears only after
                            // saveMobileDataOnly writes it and the flow emits again. Under the
                            // relay plan the switch cannot be toggled.
                            Switch(
                                checked = mobileDataOnly.value,
                                enabled = !isRelayPlan,
                                onCheckedChange = { checked ->
                                    scope.launch { prefsStore.saveMobileDataOnly(checked) }
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

/** The mobile network's operator name, and whether the active network reaches the Internet. */
fun networkStatus(context: Context): Pair<String, Boolean> {
    // Assumes the service is present and casts it directly; a missing service would throw here.
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetwork is null when no network is up, and getNetworkCapabilities then returns null,
    // which the safe call below turns into false.
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    // Taken from the telephony service regardless of which transport is active, so it can name a
    // mobile operator while the device is on Wi-Fi.
    val operatorName = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
    // Comparing with true folds the null capabilities case into false, so only a network that
    // reports NET_CAPABILITY_INTERNET counts as connected.
    return Pair(operatorName, capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
}
