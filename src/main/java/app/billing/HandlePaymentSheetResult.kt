package app.billing

import android.content.Context
import android.util.Log
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.stripe.android.paymentsheet.PaymentSheetResult

/**
 * Handles payment sheet completion results
 *
 * Logs the result from the Stripe payment sheet, then runs the customer initialization again.
 */
suspend fun handlePaymentSheetResult(
    result: PaymentSheetResult,
    emailState: State<String>,
    nameState: State<String>,
    viewModel: TokenStore,
    scope: PrefsStore,
    context: Context,
    controller: NavHostController
) {
    // The tag is used for logging only; it does not affect behaviour.
    Log.i("InitialPaymentScreen", "Payment sheet completed: " + result)

    // Customer initialization runs again whatever the result, including when the sheet was
    // cancelled or failed.
    initCustomer(emailState, nameState, viewModel, scope, context, controller)
}
