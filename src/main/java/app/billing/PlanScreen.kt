/*
 * Builds the plan screen. PlanCard reads PrefsStore flows to fill its parts: a first button whose
 * label depends on the plan and whose tap goes to updateMobileNumber, a second button that starts
 * an ID change, and the IMSI card. PlanScreenContent may first show a blocking dialog that its
 * button closes after a delay set by the plan status, then wraps the content in a scaffold with
 * top and bottom bars. An ID change goes through changeMobileId, which checks the remaining count,
 * starts the change, then runs the relay and number steps. Devices without Google Play services
 * then also get updateMobileNumber's relay checks and toasts.
 */
package app.billing

import android.content.Context
import android.content.pm.ActivityInfo
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenretro.pgpp.MainActivity
import com.fenretro.pgpp.R
import com.fenretro.pgpp.relay.RelayService
import fenretro.Fenretro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.theme.LocalDisabledUIElementAlpha

/**
 * Read only as the initial value of PlanScreenContent's remembered dialog flag, so changing it
 * later doesn't reopen or close a dialog that is already composed.
 */
var isEnabled = false

/**
 * enabled is passed on as isVPNEnabled, so while it is false the number step in updateMobileNumber
 * shows the disabled-relay text instead of reaching the phone input.
 */
@Composable
fun PlanCard(enabled: Boolean) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // A new PrefsStore is built on every recomposition; the flows below are collected through
    // it.
    val dataStore = PrefsStore(context)
    // Until the flows emit, the count reads 0, so a tap on the change button opens the no-IDs
    // dialog. The status reads ID_CHANGED, and the plan reads the non_pgpp text, which the first
    // button treats as a plan other than SMART_PLAN_NAME.
    val remainingIds = dataStore.remainingIdsFlow.collectAsState(initial = 0)
    val changingId = dataStore.changingIdFlow.collectAsState(initial = "ID_CHANGED")
    val paymentPlan =
        dataStore.imsiFlow.collectAsState(initial = stringResource(R.string.non_pgpp))
    val cardAlpha = if (enabled) LocalDisabledUIElementAlpha.current else 1f
    // The ID change's progress, drawn by the button's icon, and the mobile-data-only flag that
    // lets the change start without Wi-Fi.
    val progress = remember { mutableStateOf(0f) }
    val mobileDataOnly = dataStore.mobileDataOnlyFlow.collectAsState(initial = false)

    OutlinedCard(
        modifier = Modifier
            .alpha(cardAlpha)
            .padding(CardPadding)
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.outlinedCardColors(
            containerColor = MaterialTheme.colorScheme.surface,
        ),
    ) {
        Column(
            modifier = Modifier
                .padding(CardPadding)
                .fillMaxWidth(),
        ) {
            TitledHeader(
                title = stringResource(R.string.mobile_header),
                color = MaterialTheme.colorScheme.onSurface,
            )

            // IntrinsicSize.Min makes the row as tall as its taller child, and the left card's
            // fillMaxHeight stretches it to that height. The weights 1.15 and 1 split the width
            // about 53.5% to 46.5%.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                OutlinedCard(
                    modifier = Modifier
                        .padding(CardPadding)
                        .alignByBaseline()
                        .weight(1.15f, fill = true)
                        .fillMaxHeight(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.outlinedCardColors(
                        containerColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                ) {
                    Button(
                        modifier = Modifier.weight(weight = 1f, fill = true),
                        shape = ButtonDefaults.shape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        ),
                        onClick = {
                            val disabledVpnText: String
                            val notWhitelistedSenderText: String
                            if (context.isNotGms) {
                                // Devices without Google Play services get the set_ wording,
                                // others the options_ wording. Either pair goes to
                                // updateMobileNumber, which shows one text when the relay is off
                                // or when this app bypasses it.
                                disabledVpnText = context.getString(R.string.set_disabled_vpn_text)
                                notWhitelistedSenderText =
                                    context.getString(R.string.set_not_whitelisted_vpn_text)
                            } else {
                                disabledVpnText =
                                    context.getString(R.string.options_disabled_vpn_text)
                                notWhitelistedSenderText =
                                    context.getString(R.string.options_not_whitelisted_vpn_text)
                            }

                            updateMobileNumber(
                                currentPaymentPlan = paymentPlan.value,
                                isVPNEnabled = enabled,
                                context = context,
                                disabledVpnText = disabledVpnText,
                                notWhitelistedSenderText = notWhitelistedSenderText,
                            )
                        },
                    ) {
                        Text(
                            text = stringResource(
                                if (paymentPlan.value != SMART_PLAN_NAME) {
                                    R.string.options_set_mobile_number
                                } else {
                                    R.string.options_get_mobile_id
                                },
                            ),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }

                OutlinedCard(
                    modifier = Modifier
                        .padding(CardPadding)
                        .alignByBaseline()
                        .weight(1f, fill = true)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.outlinedCardColors(
                        containerColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                ) {
                    // Declared inside the card's content, so each recomposition captures the
                    // current states. The values themselves are read only when the button is
                    // tapped.
                    fun onSubmitClick() {
                        if (context.isNotGms) {
                            coroutineScope.launch {
                                // remainingIds.value is read at tap time and goes both to the
                                // count check and to ChangeIdAction. bypassRelay leaves the relay
                                // alone when this app is exempt from it, and regularRelay
                                // otherwise reconnects a running relay.
                                updateIdAndMobileNumber(
                                    remainingIds = remainingIds.value,
                                    scope = coroutineScope,
                                    context = context,
                                    errorDialogMsg = context.getString(R.string.change_mobile_number_dialog_msg),
                                    disabledVpnText = context.getString(R.string.set_disabled_vpn_text),
                                    notWhitelistedSenderText = context.getString(R.string.set_not_whitelisted_vpn_text),
                                    updateIdRelay = if (context.isBypassRelay) ::bypassRelay else ::regularRelay,
                                    updateMobileNumber = { updatePhoneInput(context.isFdroid) },
                                    isVPNEnabled = enabled,
                                    changeId = ChangeIdAction(
                                        remainingIds.value, changingId, mobileDataOnly, context, coroutineScope, progress, dataStore,
                                    ),
                                )
                            }
                        } else {
                            // With Google Play services present only changeMobileId runs, so no
                            // relay toast follows the ID change.
                            coroutineScope.launch {
                                changeMobileId(
                                    remainingIds = remainingIds.value,
                                    scope = coroutineScope,
                                    context = context,
                                    errorDialogMsg = context.getString(R.string.change_mobile_number_dialog_msg),
                                    updateIdRelay = if (context.isBypassRelay) ::bypassRelay else ::regularRelay,
                                    updateMobileNumber = { updatePhoneInput(context.isFdroid) },
                                    isVPNEnabled = enabled,
                                    changeId = ChangeIdAction(
                                        remainingIds.value, changingId, mobileDataOnly, context, coroutineScope, progress, dataStore,
                                    ),
                                )
                            }
                        }
                    }
                    Button(
                        modifier = Modifier.weight(weight = 1f, fill = true),
                        shape = ButtonDefaults.shape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        ),
                        onClick = ::onSubmitClick,
                    ) {
                        RefreshIconLambda(changingId, progress)(n0.g_2(currentComposer), 0)
                        Text(
                            text = changingId.value,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }

            // The IMSI card: the stored IMSI and, while data roaming is off, the prompt to turn it on.
            OutlinedCard(Modifier.padding(CardPadding).fillMaxWidth(), shape = RoundedCornerShape(8.dp)) {
                // PlanButtonAction builds the IMSI card's body and is called with the card's
                // ColumnScope as receiver.
                PlanButtonAction(paymentPlan, enabled, context)(this)
            }
        }
    }
}

/**
 * Shows the start dialog when isEnabled was true at first composition, then the scaffolded plan
 * content, which receives the plan status state and onVPNPrepared as its continue action.
 */
@Composable
fun PlanScreenContent(
    context: MainActivity = MainActivity(),
    navController: NavHostController = rememberNavController(),
    onVPNPrepared: () -> Unit,
) {
    LockOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    val ctx = LocalContext.current
    val dataStore = PrefsStore(ctx)
    val planStatus = dataStore.planStatusFlow.collectAsState(initial = "PLAN_UNSUBSCRIBED")

    val (showDialog, setShowDialog) = remember { mutableStateOf(isEnabled) }
    if (showDialog) {
        // onDismissRequest does nothing, so back presses and outside taps leave the dialog up.
        // Only the button's delayed setShowDialog(false) closes it.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                val visible = remember { mutableStateOf(false) }
                if (visible.value) {
                    // Shown from the button tap until the dialog closes, since the visible flag is
                    // never set back to false.
                    CircularProgressIndicator()
                } else {
                    // Before planStatus emits it reads PLAN_UNSUBSCRIBED, so the wait is 7000 ms.
                    // Only PLAN_RELAY gets 500 ms.
                    val delayAfterStartupMs =
                        if (planStatus.value == "PLAN_RELAY") 500L else 7000L
                    TextButton(
                        onClick = remember(visible, setShowDialog, delayAfterStartupMs) {
                            // The handler is rebuilt whenever the delay key changes. For example,
                            // if PLAN_RELAY arrives after first composition, a later tap closes
                            // the dialog after 500 ms instead of 7000.
                            ShowAfterDelay(delayAfterStartupMs, visible, setShowDialog)
                        },
                        content = PaymentComposables.dismissButtonContent,
                    )
                }
            },
            title = PaymentComposables.headerContent,
            text = PaymentComposables.bodyContent,
        )
    }

    val topBarProvider = @Composable {
        AboutScreen(navController)
    }

    val navigationBarContentProvider = @Composable {
        HomeNavigation(0, navController)
    }

    //  Scaffold container configuration
    Scaffold(
        topBar = topBarProvider,
        bottomBar = navigationBarContentProvider,
    ) { innerPadding ->
        Surface(
            modifier = Modifier.padding(innerPadding),
            color = MaterialTheme.colorScheme.background,
        ) {
            // The other PlanScreenContent overload returns the content composable, and the
            // trailing call invokes it at once inside the Surface.
            PlanScreenContent(
                context = ctx,
                planState = planStatus,
                activity = context,
                viewModel = navController,
                onContinue = onVPNPrepared,
                changedFlags = 0,
            )()
        }
    }
}

/** The plan whose first button gets a mobile ID rather than setting a mobile number. */
const val SMART_PLAN_NAME = "PLAN_SMART"

/** True on a device without Google Play services. */
val Context.isNotGms: Boolean
    get() = runCatching { packageManager.getPackageInfo("com.google.android.gms", 0) }.isFailure

/** True when this app is one of the relay's exempt apps, so its traffic bypasses the relay. */
val Context.isBypassRelay: Boolean
    get() = packageName in RelayService.splitApps

/** True when F-Droid installed the app. */
@Suppress("DEPRECATION")
val Context.isFdroid: Boolean
    get() = packageManager.getInstallerPackageName(packageName) == "org.fdroid.fdroid"

/** The app's traffic bypasses the relay, so an ID change leaves the relay as it is. */
fun bypassRelay(context: Context) {}

/** The app's traffic goes through the relay: a running relay reconnects for the changed ID. */
fun regularRelay(context: Context) {
    // Nothing happens while the relay isn't running. Otherwise it reconnects to the relay's
    // current host and then starts ConnectivityRetry's retry for this context.
    if (RelayService.isRunning()) {
        Fenretro.reconnectRelay(RelayService.relayHost)
        ConnectivityRetry.startRetry(context)
    }
}

/**
 * The phone number input that follows an ID change; the app holds no phone number field or store,
 * so there is nothing to update, whichever store installed it.
 */
fun updatePhoneInput(isFdroid: Boolean) {}

/**
 * The number is set through the relay: with the relay off, or with this app bypassing it, the
 * matching text is shown instead.
 */
fun updateMobileNumber(
    currentPaymentPlan: String?,
    isVPNEnabled: Boolean,
    context: Context,
    disabledVpnText: String,
    notWhitelistedSenderText: String,
) {
    // The order of the checks matters. With the relay off and this app exempt from it, only
    // disabledVpnText is shown. When neither applies, the early return skips the toast and goes to
    // updatePhoneInput.
    val text = when {
        !isVPNEnabled -> disabledVpnText
        context.isBypassRelay -> notWhitelistedSenderText
        else -> return updatePhoneInput(context.isFdroid)
    }
    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}

/**
 * Starts the ID change (changeId, ChangeIdAction's chain) while IDs remain, then brings the relay
 * and the number along; with none left it shows errorDialogMsg.
 */
suspend fun changeMobileId(
    remainingIds: Int,
    scope: CoroutineScope,
    context: Context,
    errorDialogMsg: String,
    updateIdRelay: (Context) -> Unit,
    updateMobileNumber: () -> Unit,
    isVPNEnabled: Boolean,
    changeId: () -> Unit,
) {
    if (remainingIds <= 0) {
        // The null listener on OK just dismisses the dialog. Building an AlertDialog needs a
        // context that can show windows, such as an activity.
        android.app.AlertDialog.Builder(context).setMessage(errorDialogMsg).setPositiveButton(android.R.string.ok, null).show()
        return
    }
    // changeId is a plain call, so anything it launches may still be running when the relay and
    // number steps start.
    changeId()
    updateIdRelay(context)
    updateMobileNumber()
}

/** changeMobileId, then the number itself, which reports through the two texts what stops it. */
suspend fun updateIdAndMobileNumber(
    remainingIds: Int,
    scope: CoroutineScope,
    context: Context,
    errorDialogMsg: String,
    disabledVpnText: String,
    notWhitelistedSenderText: String,
    updateIdRelay: (Context) -> Unit,
    updateMobileNumber: () -> Unit,
    isVPNEnabled: Boolean,
    changeId: () -> Unit,
) {
    changeMobileId(remainingIds, scope, context, errorDialogMsg, updateIdRelay, updateMobileNumber, isVPNEnabled, changeId)
    // This repeats changeMobileId's count check, so the number step follows only when the ID
    // change started. For example, with remainingIds 0 only the dialog shows and no toast.
    if (remainingIds > 0) {
        // The qualifier is needed because the updateMobileNumber parameter shadows the top-level
        // function of the same name. The plan argument is passed as null here.
        app.billing.updateMobileNumber(null, isVPNEnabled, context, disabledVpnText, notWhitelistedSenderText)
    }
}
