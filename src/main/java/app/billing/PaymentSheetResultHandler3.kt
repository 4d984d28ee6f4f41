package app.billing

import android.content.Context
import android.util.Log
import com.stripe.android.paymentsheet.PaymentSheetResult
import navigation.NavigationController
import runtime.StateHolder

/**
 * Handles payment sheet completion results
 *
 * Logs the result from the Stripe payment sheet, then runs the customer initialization again.
 */
suspend fun PaymentSheetResultHandler3(
    result: PaymentSheetResult,
    emailState: StateHolder<String>,
    nameState: StateHolder<String>,
    viewModel: TokenStore,
    scope: PrefsStore,
    context: Context,
    controller: NavigationController
) {
    // This tag is used for logging only; it does not affect behaviour.
    val first = "InitialPaymentScreen"
    val second = "Payment sheet completed: " + result

    Log.i(first, second)

    // Customer initialization runs again whatever the result, including when the sheet was
    // cancelled or failed.
    initCustomer(emailState, nameState, viewModel, scope, context, controller)
}
