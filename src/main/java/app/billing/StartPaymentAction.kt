/*
 * When invoked, checks connectivity, eSIM support and plan selection in turn. It then launches a
 * coroutine running PrepareCheckout and passes it a callback, which opens the Stripe payment sheet
 * with the customer configuration and client secret it receives. A failed check stops the flow
 * with the Wi-Fi panel or a toast. The initial-payment state is updated on its own coroutine, so
 * the sheet may open before that update finishes.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import app.esim.Esim
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetContract
import com.stripe.android.paymentsheet.PaymentSheetResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartPaymentAction(
    private val context: Context,
    private val insufficientMessage: String,
    private val missingMessage: String,
    private val scope: CoroutineScope,
    private val launcher: ManagedActivityResultLauncher<PaymentSheetContract.Args, PaymentSheetResult>,
    private val googlePayConfig: PaymentSheet.GooglePayConfiguration,
    private val viewModel: PrefsStore,
    private val selectedWeight: androidx.compose.runtime.MutableState<TextFieldValue>,
    private val firstField: State<String?>,
    private val secondField: State<String?>,
    private val config: TokenStore,
    private val navigator: NavHostController,
    private val clientSecret: String,
    private val merchant: String,
) :
    () -> Unit {
    override fun invoke() {
        // Without a network, opens the system Wi-Fi panel and stops; the action has to be invoked
        // again afterwards.
        if (!ConnectivityRetry.isNetworkAvailable(context)) {
            context.startActivity(Intent(Settings.Panel.ACTION_WIFI))
            return
        }
        val plan = getActivePlan()
        val esim = Esim.getInstance(context)
        // Only Core and Pro plans need an enabled eUICC; other plans, and a null plan, pass this
        // check.
        if (!esim.euiccManager.isEnabled && (plan == PlanType.Core || plan == PlanType.Pro)) {
            Toast.makeText(context, insufficientMessage, Toast.LENGTH_LONG).show()
            return
        }
        // A null plan is therefore reported here with missingMessage, whatever the eSIM state.
        if (plan == null) {
            Toast.makeText(context, missingMessage, Toast.LENGTH_LONG).show()
            return
        }
        scope.launch(
            block = PrepareCheckout(
                plan = plan,
                repository = viewModel,
                formState = selectedWeight,
                scope = scope,
                context = context,
                onCustomerConfigured = object : Function2<PaymentSheet.CustomerConfiguration?, String, Unit> {
                    // clientSecret here is the callback parameter. It shadows the constructor
                    // field, which goes to PrepareCheckout as paymentRequiredMessage.
                    override fun invoke(
                        customerConfiguration: PaymentSheet.CustomerConfiguration?, clientSecret: String
                    ) {
                        scope.launch {
                            viewModel.updateInitialPaymentState(
                                kind = 1, planType = plan, activation = null
                            )
                        }
                        // The merchant display name is fixed; the merchant field goes to
                        // PrepareCheckout as genericErrorMessage.
                        val paymentSheet: PaymentSheetContract.Args =
                            PaymentSheetContract.Args.Companion.createPaymentIntentArgs(
                                clientSecret,
                                PaymentSheet.Configuration(
                                    merchantDisplayName = "Example Company",
                                    customer = customerConfiguration,
                                    googlePay = googlePayConfig
                                )
                            )
                        // Opens the payment sheet; its result arrives through the launcher's own
                        // callback, not here.
                        launcher.launch(paymentSheet)
                    }
                },
                discountCodeState = firstField,
                emailState = secondField,
                session = navigator,
                appContext = context,
                prefs = config,
                paymentRequiredMessage = clientSecret,
                genericErrorMessage = merchant
            )
        )
    }
}
