/*
 * Builds the Compose screens for the relay: a settings card with a DNS-filtering checkbox, a menu
 * to choose a relay, and a searchable list of apps to exempt, plus a main card that shows the
 * public IP, the relay on/off switch and, for free accounts, metered data usage. Almost every
 * composable creates a PrefsStore from the current context, reads its values through flows with
 * collectAsState, and sends changes back through coroutines or handler objects. So what is shown
 * follows the stored values, not local state. The switch handler checks the active network for
 * Internet access and Private DNS before it asks for VPN permission and registers a shared
 * default-network callback. Turning the relay off sends a stop action to RelayService and then
 * calls refreshNetworkState.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.relay.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.Handler
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.billing.ConnectivityRetry
import app.billing.PrefsStore
import app.billing.TitledHeader as HeaderText
import app.billing.scaleFactor as switchScale
import com.fenretro.pgpp.MainActivity
import com.fenretro.pgpp.R
import com.fenretro.pgpp.relay.RelayService
import fenretro.Fenretro
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.theme.Spacing as DefaultPadding
import ui.theme.Typography


/**
 * Shows one list item with a checkbox for the relay DNS-filtering option. The stored value comes
 * from relayDnsFilteringFlow. It counts as true before the flow first emits and also when the
 * stored value is null. DnsFilterToggleLambda receives the same holder as the checkbox, together
 * with the composition's scope and the store.
 */
@Composable
fun RelayOptionRow() {
    Column {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val dataStore = PrefsStore(context)
        val storedOption by dataStore.relayDnsFilteringFlow.collectAsState(initial = true)
        // A new holder is built from the latest stored value on every recomposition. So the
        // checkbox shows what the flow last emitted, and nothing is kept from an earlier click.
        val relayOptionChecked = Ref.BooleanRef().apply { element = storedOption ?: true }
        ListItem(
            headlineContent = { Text(stringResource(R.string.relay_option_title)) },
            trailingContent = {
                Checkbox(
                    checked = relayOptionChecked.element,
                    onCheckedChange = DnsFilterToggleLambda(relayOptionChecked, scope, dataStore),
                )
            },
        )
        Divider()
    }
}

/**
 * Shows one app row in the exemption dialog. The checkbox is ticked when packageName is in the
 * exemptApps set that the caller passes in. A change is handed to SplitToggleHandler together with
 * the package, that same set, a scope, the store, the context and the localized restart message.
 */
@Composable
fun ExemptAppRow(
    appName: String,
    packageName: String,
    exemptApps: Set<String>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val prefsStore = PrefsStore(context)
    // stringResource is a composable call, so the message is resolved here during composition and
    // passed to the handler as a plain string, because it cannot be resolved later inside the
    // callback.
    val restartRelay = stringResource(R.string.restart_relay_for_changes)
    val isExempt = exemptApps.contains(packageName)
    ListItem(
        headlineContent = {
            Text(
                text = appName,
                style = Typography.labelSmall,
            )
        },
        leadingContent = { Icon(Icons.Filled.Info, contentDescription = null) },
        trailingContent = {
            Checkbox(
                checked = isExempt,
                onCheckedChange = SplitToggleHandler(packageName, exemptApps, scope, prefsStore, context, restartRelay),
            )
        },
    )
}

/**
 * Builds the settings card from top to bottom: a title, the DNS-filtering row, a chip that opens
 * the relay-choice menu, a divider, and then the exempt-apps chip and its dialog. compact only
 * adds wrapContentSize to the row that holds the chip.
 */
@Composable
fun RelaySettingsCard(compact: Boolean = false) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val dataStore = PrefsStore(context)

    OutlinedCard(
        modifier = Modifier.padding(8.dp).wrapContentHeight(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Row(modifier = Modifier.padding(DefaultPadding).align(Alignment.CenterHorizontally)) {
            Text(
                text = stringResource(id = R.string.relay_settings_card_header),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                style = Typography.titleMedium,
            )
        }
        RelayOptionRow()
        Row(
            modifier = if (compact) {
                Modifier.padding(DefaultPadding).align(Alignment.CenterHorizontally).wrapContentSize()
            } else {
                Modifier.padding(DefaultPadding).align(Alignment.CenterHorizontally)
            },
        ) {
            // The MutableState object itself is kept, not just its delegated value, so that it can
            // be passed to RelayChoiceClickAction. The chip, the dismiss handler and both menu
            // actions then share the same expanded flag.
            val expandedState = remember { mutableStateOf(false) }
            var expanded by expandedState
            // Until the flow emits, the chip shows "Fastest", the same key the first menu item
            // stores.
            val relayChoice by dataStore.relayChoiceFlow.collectAsState(initial = "Fastest")
            // Only the two stored keys "Fastest" and "Random" are translated into localized
            // labels. Any other stored string is shown exactly as stored.
            val choiceLabel = when (relayChoice) {
                "Fastest" -> stringResource(R.string.relay_choice_menu_fastest)
                "Random" -> stringResource(R.string.relay_choice_menu_random)
                else -> relayChoice
            }
            // The header and the current choice go on two lines of one chip label. For example, a
            // stored "Random" gives the header text, a line break, and then the localized Random
            // label.
            val chipLabel = stringResource(R.string.relay_choice_menu_header) + "\n" + choiceLabel
            Column(modifier = Modifier.fillMaxWidth(1.0f)) {
                AssistChip(
                    onClick = { expanded = true },
                    label = { Text(chipLabel) },
                    modifier = Modifier
                        .padding(DefaultPadding)
                        .size(196.dp, 64.dp)
                        .wrapContentWidth()
                        .align(Alignment.CenterHorizontally),
                    leadingIcon = { Icon(Icons.Filled.ArrowDropDown, contentDescription = null) },
                )
            }
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
            ) {
                // Each menu item passes its own stored key. These must stay "Fastest" and
                // "Random", spelled exactly as in the when above, or the chip falls through to
                // showing the raw string.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.relay_choice_menu_fastest)) },
                    onClick = RelayChoiceClickAction(scope, expandedState, "Fastest", dataStore, context),
                )
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.relay_choice_menu_random)) },
                    onClick = RelayChoiceClickAction(scope, expandedState, "Random", dataStore, context),
                )
            }
        }
        Divider()
        AppSearchList()
    }
}

/**
 * Shows a chip that opens and closes a dialog listing installed apps that match a search field.
 * Matching is a case-insensitive substring test, applied separately to appLabels and to
 * packageNames. Both lists are filtered again on every recomposition, so each keystroke in the
 * field, which changes query.value, narrows the list.
 */
@Composable
fun AppSearchList() {
    val context = LocalContext.current
    val exemptAppsFlow = PrefsStore(context).exemptAppsFlow

    Row(modifier = Modifier.padding(DefaultPadding)) {
        var searchDialogShown by remember { mutableStateOf(false) }
        // The query is remembered at Row level, outside the dialog, so closing and reopening the
        // dialog keeps the last search text.
        val query = remember { mutableStateOf("") }
        // Both sides are lowercased with the default locale. For example, the query "MAP" becomes
        // "map" and matches a label "Maps". An empty query matches every entry, because every
        // string contains the empty string.
        val matchingNames = appLabels.filter {
            it.lowercase(Locale.getDefault()).contains(query.value.lowercase(Locale.getDefault()))
        }
        val matchingPackages = packageNames.filter {
            it.lowercase(Locale.getDefault()).contains(query.value.lowercase(Locale.getDefault()))
        }
        // The exempt set starts empty until the flow emits, so every row first shows as not
        // exempt.
        val exemptApps = exemptAppsFlow.collectAsState(initial = emptySet())
        val focusManager = LocalFocusManager.current

        Column(modifier = Modifier.fillMaxWidth(1.0f).wrapContentHeight()) {
            AssistChip(
                onClick = { searchDialogShown = !searchDialogShown },
                label = { Text(stringResource(R.string.exempt_apps)) },
                modifier = Modifier
                    .padding(DefaultPadding)
                    .size(196.dp, 64.dp)
                    .align(Alignment.CenterHorizontally),
                leadingIcon = { Icon(Icons.Filled.List, contentDescription = null) },
            )
            // The dialog exists only while the flag is set. The chip toggles the flag, and the
            // dismiss request and both buttons clear it.
            if (searchDialogShown) {
                AlertDialog(
                    onDismissRequest = { searchDialogShown = false },
                    confirmButton = {
                        TextButton(
                            onClick = { searchDialogShown = false },
                            modifier = Modifier.fillMaxWidth(0.2f),
                        ) {
                            // OK and Cancel do the same thing here: each only hides the dialog.
                            // Neither applies nor undoes any checkbox change.
                            Text(stringResource(android.R.string.ok))
                        }
                    },
                    dismissButton = {
                        TextButton(
                            onClick = { searchDialogShown = false },
                            modifier = Modifier.fillMaxWidth(0.4f),
                        ) {
                            Text(stringResource(android.R.string.cancel))
                        }
                    },
                    text = {
                        LazyColumn(modifier = Modifier.height(400.dp).wrapContentSize()) {
                            // The search field is the first lazy item, so it scrolls away together
                            // with the app rows inside the 400 dp list.
                            item {
                                OutlinedTextField(
                                    value = query.value,
                                    onValueChange = { query.value = it },
                                    singleLine = true,
                                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                                )
                            }
                            // Apps with a label, then those known only by their package name; each
                            // row finds its package through labelToPackage.
                            items(matchingNames + matchingPackages) { appName ->
                                RelayItemContent(appName, exemptApps)(this)
                            }
                        }
                    },
                )
            }
        }
    }
}

/**
 * Draws the relay Switch and handles its changes. Every change first saves the new checked state
 * on the main dispatcher. Turning on goes ahead only when the active network has Internet access
 * and Private DNS is automatic. Otherwise a toast explains why, and the stored state is reset to
 * false. Turning off sends a stop action to RelayService, runs a ping to the relay host and
 * refreshes the network state. The card in this file always passes its own activity.
 */
@Suppress("DEPRECATION")
@Composable
fun handleRelayToggle(
    checked: Boolean,
    dataStore: PrefsStore,
    mainActivity: ComponentActivity = MainActivity(),
    onVPNPrepared: () -> Unit,
    thumbContent: (@Composable () -> Unit)?,
) {
    // The save is launched in a scope tied to this composition, so it is cancelled if the switch
    // leaves the composition before the write finishes.
    val scope = rememberCoroutineScope()
    Switch(
        checked = checked,
        onCheckedChange = { enabled ->
            scope.launch(Dispatchers.Main) { dataStore.saveVpnCheckedState(enabled) }
            if (enabled) {
                // Private DNS state of the active network
                val connectivityManager =
                    mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                // The pair holds whether Private DNS is active and the name of its server. With no
                // active network, or no link properties, the pair is (false, ""), which counts as
                // automatic below.
                val privateDns: Pair<Boolean, String> = if (activeNetwork == null) {
                    Pair(false, "")
                } else {
                    connectivityManager.getNetworkCapabilities(activeNetwork)
                    val linkProperties = connectivityManager.getLinkProperties(activeNetwork)
                    if (linkProperties == null) {
                        Pair(false, "")
                    } else {
                        // The server name is null when Private DNS is not set to a specific host.
                        // It is mapped to an empty string so that the test below only has to
                        // compare against "".
                        Pair(linkProperties.isPrivateDnsActive, linkProperties.privateDnsServerName ?: "")
                    }
                }
                val privateDnsActive = privateDns.first
                val privateDnsServerName = privateDns.second

                // Internet reachable through a non-VPN network, or through the relay itself
                val capabilitiesManager =
                    mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = capabilitiesManager.activeNetwork
                // Stays false unless the active network reports its capabilities and passes both
                // checks.
                var hasInternet = false
                if (network != null) {
                    val networkCapabilities = capabilitiesManager.getNetworkCapabilities(network)
                    if (networkCapabilities != null) {
                        val internet =
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        // While the relay runs, the active network is the relay's own VPN, so the
                        // NOT_VPN test is skipped. For example, with some other VPN active and the
                        // relay stopped, NOT_VPN is missing, so hasInternet is false and the
                        // Internet toast is shown.
                        val notVpn = RelayService.isRunning() ||
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                        hasInternet = internet && notVpn
                    }
                }
                // Counts as automatic when Private DNS is inactive, or active with no named host.
                // With a specific host configured, active is true and the name is non-empty, so
                // this is false and the Private DNS toast is shown.
                val privateDnsAutomatic = !privateDnsActive || privateDnsServerName == ""

                if (hasInternet && privateDnsAutomatic) {
                    // prepare returns null when VPN consent was already given, and onVPNPrepared
                    // then runs at once. Otherwise the system consent screen is started, and its
                    // result comes back to the activity under request code 1001.
                    val intent = VpnService.prepare(mainActivity)
                    if (intent != null) {
                        mainActivity.startActivityForResult(intent, 1001)
                    } else {
                        onVPNPrepared()
                    }
                    // networkCallback is shared file-level state. The first successful enable
                    // registers the default-network callback once, and later enables only refresh
                    // the network state.
                    if (networkCallback != null) {
                        refreshNetworkState(mainActivity)
                    } else {
                        val callbackManager =
                            mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val callback = RelayNetworkCallback(mainActivity)
                        // The callback is stored before it is registered, so the null test above
                        // sees it on the next enable.
                        networkCallback = callback
                        callbackManager.registerDefaultNetworkCallback(callback)
                    }
                } else {
                    // When both conditions fail, only the Internet message is shown, because that
                    // branch is tested first.
                    if (!hasInternet) {
                        Toast.makeText(
                            mainActivity,
                            "You must have Internet connectivity to enable Relay",
                            Toast.LENGTH_LONG,
                        ).show()
                    } else if (!privateDnsAutomatic) {
                        Toast.makeText(
                            mainActivity,
                            "You must have Private DNS set to Automatic to enable Relay",
                            Toast.LENGTH_LONG,
                        ).show()
                    }
                    // Switch the stored state back off shortly after
                    val resetStore = PrefsStore(mainActivity)
                    // The reset runs in a standalone Job-backed scope, not the composition's
                    // scope, so it still runs if the switch leaves composition within the delay.
                    val resetScope = CoroutineScope(Job())
                    // The handler posts on the current thread's looper, here the main thread
                    // running onCheckedChange. The 100 ms delay lets the false be written after
                    // the true that was saved at the top of the handler.
                    Handler().postDelayed({
                        resetScope.launch { resetStore.saveVpnCheckedState(false) }
                    }, 100L)
                }
            } else {
                // Stopping is requested by starting RelayService with the "StopService" action,
                // not by calling stopService.
                mainActivity.startService(
                    Intent(mainActivity, RelayService::class.java).setAction("StopService"),
                )
                // The ping goes to the relay's host by name, not to a fixed address.
                Runtime.getRuntime().exec("ping -c 2 " + RelayService.relayHost)
                // Refreshes the public IP after the stop, so that the IP card no longer shows the
                // relay's address.
                refreshNetworkState(mainActivity)
            }
        },
        thumbContent = thumbContent,
    )
}

/**
 * Lays out the relay section: a header, then the public IP card, the enable card and, for free
 * accounts, the data-usage card. In compact mode they sit side by side in one row. Otherwise each
 * card gets its own row. The subscription state reads as "ONBOARDING" before the flow emits and
 * when it is null, so the data-usage card appears only once "FREE" is stored.
 */
@Composable
fun RelayCard(
    mainActivity: ComponentActivity,
    navController: NavHostController = rememberNavController(),
    onVPNPrepared: () -> Unit,
    compact: Boolean = true,
) {
    val context = LocalContext.current
    val dataStore = PrefsStore(context)
    val storedStatus by dataStore.subscriptionStateFlow.collectAsState(initial = "ONBOARDING")
    val accountStatus = storedStatus ?: "ONBOARDING"

    OutlinedCard(
        modifier = Modifier.padding(DefaultPadding).wrapContentSize(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Column(modifier = Modifier.padding(DefaultPadding)) {
            HeaderText(stringResource(id = R.string.relay_header), MaterialTheme.colorScheme.onSurfaceVariant)
            if (compact) {
                // Cards side by side
                Row(
                    modifier = Modifier.fillMaxWidth(1.0f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weights split the row width. With the data-usage card shown, the IP card
                    // gets 1.15 of 3.15, about 37%. Without it, the IP card gets 1.15 of 2.15,
                    // about 53%.
                    PublicIpCard(
                        dataStore,
                        Modifier.padding(DefaultPadding).alignByBaseline().weight(1.15f, true).wrapContentHeight(),
                        compact,
                    )
                    EnableRelayCard(
                        dataStore,
                        mainActivity,
                        onVPNPrepared,
                        Modifier.padding(DefaultPadding).alignByBaseline().weight(1.0f, true).wrapContentSize(),
                        compact,
                    )
                    if (accountStatus == "FREE") {
                        DataUsageCard(
                            dataStore,
                            mainActivity,
                            navController,
                            Modifier.padding(DefaultPadding).alignByBaseline().weight(1.0f, true).wrapContentSize(),
                        )
                    }
                }
            } else {
                // Cards stacked, one per row
                Column(modifier = Modifier.padding(DefaultPadding)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(1.0f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        PublicIpCard(
                            dataStore,
                            Modifier.padding(DefaultPadding).alignByBaseline().wrapContentSize(),
                            compact,
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(1.0f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        EnableRelayCard(
                            dataStore,
                            mainActivity,
                            onVPNPrepared,
                            Modifier.padding(DefaultPadding).alignByBaseline().wrapContentSize(),
                            compact,
                        )
                    }
                    if (accountStatus == "FREE") {
                        Row(
                            modifier = Modifier.fillMaxWidth(1.0f),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            DataUsageCard(
                                dataStore,
                                mainActivity,
                                navController,
                                Modifier.padding(DefaultPadding).alignByBaseline().wrapContentSize(),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows free-tier usage against its limit as a chip, a text line and a progress bar. Incoming and
 * outgoing byte counts are added together, and each is treated as 0 when null. A null limit
 * becomes 0.
 */
@Composable
fun DataUsageCard(
    dataStore: PrefsStore,
    mainActivity: ComponentActivity,
    navController: NavHostController = rememberNavController(),
    modifier: Modifier,
) {
    val usageIn by dataStore.relayMeteredInByteCountFlow.collectAsState(initial = 0L)
    val usageOut by dataStore.relayMeteredOutByteCountFlow.collectAsState(initial = 0L)
    val usageLimit by dataStore.relayMeteredLimitFlow.collectAsState(initial = 0L)

    val usedBytes = (usageIn ?: 0L) + (usageOut ?: 0L)
    var limitBytes = 0L
    if (usageLimit != null) {
        limitBytes = usageLimit!!
    }
    // The ratio is clamped to 1 so the progress bar never overshoots when usage passes the limit.
    // For example, 1.2 GB used of a 1 GB limit gives 1.2, which is stored as 1.0. Nothing used is 0,
    // also while no limit is stored.
    var usageRatio = if (usedBytes == 0L) 0f else usedBytes.toFloat() / limitBytes
    if (usageRatio > 1.0) {
        usageRatio = 1.0f
    }
    // Megabytes here are decimal, and the division is integer division, so values are truncated.
    // For example, 1,999,999 bytes shows as 1 MB.
    val bytesPerMb = 1000000L
    val usedMb = usedBytes / bytesPerMb
    val limitMb = limitBytes / bytesPerMb

    OutlinedCard(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        // Counts as near the limit once usage is within 100 MB of it. For example, with a 1000 MB
        // limit, 900 MB used gives 1000 >= 1000, which is true. With a limit of 0 this is always
        // true.
        val nearLimit = 100 + usedMb >= limitMb
        // The chip always leads to the "initial-payment" route. Only its label and icon change, to
        // the limit-reached text and a warning icon once near the limit.
        AssistChip(
            onClick = { navController.navigate("initial-payment") },
            label = {
                Text(
                    stringResource(if (nearLimit) R.string.relay_upgrade_limit_reached else R.string.relay_upgrade),
                )
            },
            modifier = Modifier.padding(DefaultPadding).align(Alignment.CenterHorizontally),
            enabled = true,
            leadingIcon = {
                Icon(if (nearLimit) Icons.Filled.Warning else Icons.Filled.Star, contentDescription = null)
            },
            elevation = AssistChipDefaults.assistChipElevation(elevation = 8.dp),
        )
        Text(
            text = stringResource(id = R.string.relay_free_metered_usage) + ": " + usedMb +
                "MB / " + limitMb + "MB",
            modifier = Modifier.padding(8.dp).align(Alignment.CenterHorizontally),
            style = Typography.labelMedium,
        )
        // Takes the clamped ratio, so the bar is full at or beyond the limit.
        LinearProgressIndicator(
            progress = usageRatio,
            modifier = Modifier.fillMaxWidth(1.0f),
        )
    }
}

/**
 * Shows the stored public IP under a header. When the IP is empty or null, the disconnected string
 * is shown instead. compact only changes the text style and the icon size, 16 dp against 32 dp.
 */
@Composable
fun PublicIpCard(
    dataStore: PrefsStore,
    modifier: Modifier,
    compact: Boolean = true,
) {
    val publicIp = dataStore.publicIpFlow.collectAsState(initial = "")

    OutlinedCard(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Row(modifier = Modifier.padding(DefaultPadding).align(Alignment.CenterHorizontally)) {
            if (compact) {
                Text(
                    text = stringResource(id = R.string.public_ip_name),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = Typography.titleSmall,
                )
            } else {
                Text(
                    text = stringResource(id = R.string.public_ip_name),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    style = Typography.titleMedium,
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(modifier = Modifier.padding(DefaultPadding).align(Alignment.CenterHorizontally)) {
            if (compact) {
                Icon(Icons.Filled.LocationOn, contentDescription = null, modifier = Modifier.size(16.dp))
            } else {
                Icon(Icons.Filled.LocationOn, contentDescription = null, modifier = Modifier.size(32.dp))
            }
            Spacer(modifier = Modifier.width(4.dp))
            // A null stored IP becomes empty, which selects the disconnected text below.
            val ip = publicIp.value ?: ""
            // The region is looked up by the value Fenretro.currentProxyIP() returns, not by the
            // stored public IP.
            val location = ipToRegion[Fenretro.currentProxyIP()] ?: ""
            // The relay location is shown only while the relay runs
            val ipLabel = if (RelayService.isRunning() && location.isNotEmpty()) {
                // The location goes on a second line in parentheses, under the IP.
                // RelayService.isRunning() and the proxy lookup are plain calls, not state, so the
                // label changes only when something recomposes this card, such as a new public IP
                // value.
                ip + "\n(" + location + ")"
            } else {
                ip
            }
            if (compact) {
                Text(
                    text = if (ip.isEmpty()) stringResource(R.string.ip_disconnected) else ipLabel,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = Typography.bodySmall,
                )
            } else {
                Text(
                    text = if (ip.isEmpty()) stringResource(R.string.ip_disconnected) else ipLabel,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = Typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * Shows the relay switch under an "enable relay" title. The switch position comes from
 * relayEnabledFlow. A check icon appears in the thumb while relayConnectedFlow is true. Both flows
 * read as false before they emit and when they are null.
 */
@Composable
fun EnableRelayCard(
    dataStore: PrefsStore,
    mainActivity: ComponentActivity,
    onVPNPrepared: () -> Unit,
    modifier: Modifier,
    compact: Boolean = true,
) {
    // Null from the store is treated as not connected.
    var relayConnected = dataStore.relayConnectedFlow.collectAsState(initial = false).value ?: false
    val relayEnabled = dataStore.relayEnabledFlow.collectAsState(initial = false)

    OutlinedCard(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        // Passing null instead of an empty lambda leaves the thumb without any icon content.
        val thumbContent: (@Composable () -> Unit)? =
            if (relayConnected) {
                {
                    Icon(
                        Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(SwitchDefaults.IconSize),
                    )
                }
            } else {
                null
            }
        Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            if (compact) {
                Text(
                    text = stringResource(id = R.string.enable_relay),
                    modifier = Modifier.padding(DefaultPadding),
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 2,
                    style = Typography.titleSmall,
                )
            } else {
                Text(
                    text = stringResource(id = R.string.enable_relay),
                    modifier = Modifier.padding(DefaultPadding),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    maxLines = 2,
                    style = Typography.titleMedium,
                )
            }
        }
        // The larger scale is this card's own; compact cards keep the shared one.
        val cardScale = if (compact) switchScale else 1.5f
        // The scale is applied to the row around the switch. It enlarges the switch as drawn, not
        // the space it takes in the layout.
        Row(
            modifier = Modifier
                .padding(DefaultPadding)
                .scale(cardScale)
                .align(Alignment.CenterHorizontally),
        ) {
            val checked = relayEnabled.value ?: false
            // Called inside the scaled row, so the Switch drawn by handleRelayToggle takes on this
            // card's scale.
            handleRelayToggle(checked, dataStore, mainActivity, onVPNPrepared, thumbContent)
        }
    }
}

/** Checks the public IP again, so the IP card follows a relay that has started or stopped. */
fun refreshNetworkState(context: Context) {
    // Takes any Context. The calls in this file pass the activity.
    ConnectivityRetry.startRetry(context)
}
