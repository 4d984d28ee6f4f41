/*
 * Shows the first-payment screen: a purchase button for the active plan, a discount-code field
 * that a tap shows or hides, and a launcher that gets the payment sheet's result. A Completed
 * result runs initCustomer in the screen's coroutine scope. initCustomer copies the customer id
 * and secret, read from PrefsStore flows, into TokenStore, clears the in-progress flag, records
 * plan and subscription state, may queue VendWorker, and pops the back stack. Canceled and Failed
 * results only clear the in-progress flag. That flag, collected as loading, also gates the
 * purchase button, so a tap while it is true does nothing.
 */
package app.billing

import android.content.Context
import android.os.Handler
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.fenretro.pgpp.BuildConfig
import com.fenretro.pgpp.R
import com.fenretro.pgpp.VendWorker
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetContract
import com.stripe.android.paymentsheet.PaymentSheetResult
import java.util.Locale
import kotlinx.coroutines.launch
import ui.theme.PurchaseButtonShape
import ui.theme.Typography

/**
 * Log tag used for every message written from this file.
 */
private const val TAG = "InitialPaymentScreen"

@Composable
fun PurchaseButton(
    onClick: () -> Unit,
) {
    // Read during composition; when it is null the label after the colon is empty, because orEmpty
    // gives "" and replaceFirstChar leaves an empty string unchanged.
    val activePlan = getActivePlan()

    TextButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .clip(PurchaseButtonShape),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = MaterialTheme.colorScheme.onSurface,
        ),
    ) {
        // Only the first character of the label is title-cased, and only if it is lowercase; for
        // example "basic" becomes "Basic", while "Basic" or "123" stay as they are.
        Text(
            text = "${stringResource(R.string.purchase_btn)}: ${
                activePlan?.label.orEmpty().replaceFirstChar {
                    if (it.isLowerCase()) {
                        it.titlecase(Locale.getDefault())
                    } else {
                        it.toString()
                    }
                }
            }",
            modifier = Modifier.padding(vertical = 1.dp),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            style = Typography.bodyLarge,
        )
    }
}

/*
Sets customerId and customerSecret to sharedPrefs after verifying value
of the strings.
 */
suspend fun initCustomer(
    customerId: State<String?>,
    customerSecret: State<String?>,
    sharedPrefs: TokenStore,
    screenState: PrefsStore,
    context: Context,
    navController: NavHostController,
) {
    // Both values are State snapshots of PrefsStore flows. If either is still null, the method
    // logs and returns without writing, navigating or touching the in-progress flag.
    if ((customerId.value == null) || (customerSecret.value == null)) {
        // The secret's value never reaches the log, only whether it is null.
        Log.e(
            TAG,
            "customerId and/or customerSecret are null. customerId: $customerId, customerSecret: ${
                if (customerSecret.value == null) "null" else "<redacted>"
            }",
        )

        return
    }

    // The id and the secret go into TokenStore as two separate edits, each applied
    // asynchronously.
    sharedPrefs.edit().putString(
        "pgpp_customer_id",
        customerId.value,
    ).apply()

    sharedPrefs.edit().putString(
        "pgpp_customer_secret",
        customerSecret.value,
    ).apply()

    // Set billing in progress to false right before navigating from this screen.
    screenState.saveInitialPaymentInProgress(false)

    // With no active plan the method stops here after the flag has been cleared, so plan state,
    // vend work and navigation are all skipped.
    val activePlan = getActivePlan() ?: return

    // Store the plan and the subscribed state before leaving the screen.
    screenState.setPlanState(activePlan.planKey)
    screenState.setSubscriptionState("SUBSCRIBED")

    // Vend work is only queued for plans whose rank is above zero.
    if (activePlan.rank > 0) {
        // Asks for expedited work that runs as ordinary work when the app's expedited quota is
        // used up.
        val vendWorkRequest = OneTimeWorkRequestBuilder<VendWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()

        WorkManager.getInstance(context)
            .enqueue(vendWorkRequest)
    }

    // Wrapping popBackStack lets both branches below share the same navigation step.
    val updatePlanStateWrapper = { navController.popBackStack() }

    when (activePlan) {
        // The Relay plan is handled right away, every other plan after a short delay.
        PlanType.Relay -> updatePlanStateWrapper.invoke()
        else -> {
            // Thread.sleep blocks the thread running this coroutine for 100 ms. The Handler then
            // posts the pop another 100 ms later on the calling thread's Looper, so a non-Relay
            // plan leaves the screen after roughly 200 ms.
            Thread.sleep(100L)
            Handler().postDelayed(
                { updatePlanStateWrapper() },
                100,
            )
        }
    }
}

/**
 * The default NavHostController is created only when the caller passes none; popBackStack in
 * initCustomer acts on whichever controller ends up here.
 */
@Composable
fun InitialPaymentScreen(
    navController: NavHostController = rememberNavController(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A new PrefsStore is created on every recomposition, because it is not remembered.
    val screenModel = PrefsStore(context)
    val sharedPrefs = TokenStore.getInstance()
    // The initial values cover the first composition, before each flow emits: not loading,
    // unsubscribed, and a null customer id and secret.
    val loading = screenModel.initialPaymentInProgressFlow.collectAsState(false)
    val subscriptionStatus = screenModel.subscriptionStateFlow.collectAsState("PLAN_UNSUBSCRIBED")
    val customerId = screenModel.customerIdFlow.collectAsState(null)
    val customerSecret = screenModel.customerSecretFlow.collectAsState(null)
    // Resolved on every composition and handed to StartPaymentAction as plain strings for its
    // failure and status messages.
    val connStringInvalid = context.resources.getString(R.string.discount_code_invalid)
    // The same text serves as the field's placeholder and as the clickable label that toggles it.
    val token = context.resources.getString(R.string.discount_code_expand_input)
    val customerCreationFailure = context.resources.getString(R.string.create_customer_failure)
    val euiccDisabled = context.resources.getString(R.string.euicc_disabled_toast)
    val planMissing = context.resources.getString(R.string.plan_missing_toast)
    // Remembered, so the typed code and the toggle survive recomposition.
    val inputDiscountCode = remember { mutableStateOf(TextFieldValue("")) }
    val showDiscountCodeInput = remember { mutableStateOf(false) }

    // Runs on every recomposition and shows how the collected states change; the secret is
    // redacted here as well.
    Log.d(
        TAG,
        """inProgress: ${loading.value}, custId: ${customerId.value}, custSecret: ${
            if (customerSecret.value == null) "null" else "<redacted>"
        }, sub: ${subscriptionStatus.value}""",
    )

    // The result callback launches its work in scope, which is cancelled when this screen leaves
    // composition.
    val paymentSheetLauncher = rememberLauncherForActivityResult(
        contract = PaymentSheetContract(),
        onResult = { paymentSheetResult ->
            Log.d(TAG, """onPaymentSheetResult: $paymentSheetResult""")

            when (paymentSheetResult) {
                is PaymentSheetResult.Canceled -> {
                    Log.i(TAG, """Payment sheet cancelled: $paymentSheetResult""")

                    // Clearing the flag makes loading false again, so the purchase button accepts
                    // the next tap.
                    scope.launch { screenModel.saveInitialPaymentInProgress(false) }
                }

                is PaymentSheetResult.Failed -> {
                    Log.e(TAG, """Payment sheet error: ${paymentSheetResult.error}""")

                    scope.launch { screenModel.saveInitialPaymentInProgress(false) }
                }

                is PaymentSheetResult.Completed -> {
                    scope.launch {
                        // The id and secret are passed as State objects, so initCustomer reads
                        // their values when it runs, not the values at the moment of launch.
                        initCustomer(
                            customerId = customerId,
                            customerSecret = customerSecret,
                            sharedPrefs = sharedPrefs,
                            screenState = screenModel,
                            context = context,
                            navController = navController,
                        )
                    }
                }
            }
        },
    )

    // The build flag picks Production or Test for Google Pay; the country and currency codes come
    // from string resources.
    val googlePayConfig = PaymentSheet.GooglePayConfiguration(
        environment = if (BuildConfig.IS_PRODUCTION) {
            PaymentSheet.GooglePayConfiguration.Environment.Production
        } else {
            PaymentSheet.GooglePayConfiguration.Environment.Test
        },
        countryCode = stringResource(R.string.us_cc),
        currencyCode = stringResource(R.string.us_dollar),
    )

    Scaffold { scaffoldPadding ->
        Surface(
            color = MaterialTheme.colorScheme.inverseSurface,
        ) {
            Column(
                modifier = Modifier
                    .padding(scaffoldPadding)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The field is visible only while toggled on; hiding it keeps its text in
                // inputDiscountCode.
                AnimatedVisibility(visible = showDiscountCodeInput.value) {
                    TextField(
                        value = inputDiscountCode.value,
                        onValueChange = {
                            inputDiscountCode.value = it
                        },
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        singleLine = true,
                        placeholder = { Text(token) },
                    )
                }

                Text(
                    text = token,
                    modifier = Modifier
                        .padding(horizontal = 2.dp, vertical = 6.dp)
                        .clickable {
                            // Each tap flips visibility, so two taps return the field to its
                            // previous state.
                            showDiscountCodeInput.value =
                                !showDiscountCodeInput.value
                        },
                )

                // While loading is true, onClick returns without starting a new payment.
                PurchaseButton(
                    onClick = {
                        if (!loading.value) {
                            // Creates the customer and opens the payment sheet; a discount code
                            // the server refuses (402) is reported as an invalid code, any other
                            // failure as a general one.
                            StartPaymentAction(
                                context, euiccDisabled, planMissing, scope, paymentSheetLauncher,
                                googlePayConfig, screenModel, inputDiscountCode, customerId,
                                customerSecret, sharedPrefs, navController, connStringInvalid,
                                customerCreationFailure,
                            ).invoke()
                        }
                    },
                )
            }
        }
    }
}
