/*
 * Starts checkout for the chosen plan: it marks a payment as in progress, posts the plan and any
 * typed discount code to the create-customer endpoint through the shared Volley queue, and routes
 * the reply. Success hands the JSON to prepareCheckoutCoroutine on the stored scope with the
 * constructor's dependencies; failure shows a toast and clears the in-progress flag. Being a
 * suspend function of a CoroutineScope, the class can be invoked directly to run these steps.
 */
package app.billing

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.stripe.android.paymentsheet.PaymentSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Prepares the in-app checkout.
 */
class PrepareCheckout(
    private val plan: PlanType,
    private val repository: PrefsStore,
    private val formState: MutableState<TextFieldValue>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onCustomerConfigured: (customer: PaymentSheet.CustomerConfiguration, intent: String) -> Unit,
    private val discountCodeState: State<String?>,
    private val emailState: State<String?>,
    private val prefs: TokenStore,
    private val appContext: Context,
    private val session: NavHostController,
    private val paymentRequiredMessage: String,
    private val genericErrorMessage: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; both listeners use the constructor's scope.
     */
    override suspend fun invoke(scope: CoroutineScope) = prepareCheckout()

    suspend fun prepareCheckout() {
        Log.d(
            "InitialPaymentScreen",
            "prepareCheckout. selectedPlan: ${plan}"
        )

        // Set before queuing the request; the error handler clears it again.
        repository.saveInitialPaymentInProgress(true)

        // Read from the text field, not from discountCodeState, which only goes on to the success
        // path.
        val discountCode = formState.value.text

        val requestBody = JSONObject().apply {
            put("stripe_plan", plan.label)
            // An empty field leaves the key out, so the body is just stripe_plan.
            if (!discountCode.isNullOrEmpty()) {
                put("discount_code", discountCode)
            }
        }

        val bodyRequest = JsonObjectRequest(
            Request.Method.POST,
            "https://api.service.example/create-customer",
            requestBody,
            customerCreatedHandler(
                scope = scope,
                repository = repository,
                context = context,
                onCustomerConfigured = onCustomerConfigured,
                discountCodeState = discountCodeState,
                emailState = emailState,
                prefs = prefs,
                appContext = appContext,
                session = session
            ),
            customerErrorHandler(
                paymentRequiredMessage = paymentRequiredMessage,
                genericErrorMessage = genericErrorMessage,
                scope = scope,
                context = appContext,
                repository = repository
            )
        )

        bodyRequest.apply {
            // A 25000 ms timeout; with maxNumRetries -1 the first retry check already exceeds the
            // limit, so a failed attempt is not repeated.
            retryPolicy = DefaultRetryPolicy(25000, -1, 1f)
            setShouldCache(false)
        }

        NetworkManager.getInstance(null).add(bodyRequest)
    }

    private fun customerErrorHandler(
        paymentRequiredMessage: String,
        genericErrorMessage: String,
        scope: CoroutineScope,
        context: Context,
        repository: PrefsStore
    ): Response.ErrorListener = Response.ErrorListener { error ->
        // Handle error response
        Log.e("InitialPaymentScreen", "/create-customer request failed: $error")
        // networkResponse is null when no reply arrived, as on a timeout, so status is null and
        // the generic message is shown.
        val status = error.networkResponse?.statusCode

        // HTTP 402 Payment Required gets its own message; any other or missing status gets the
        // generic one.
        if (status == 402) {
            Toast.makeText(context, paymentRequiredMessage, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(context, genericErrorMessage, Toast.LENGTH_LONG).show()
        }

        scope.launch {
            clearInitialPaymentInProgress(repository = repository)
        }
    }

    private fun customerCreatedHandler(
        scope: CoroutineScope,
        repository: PrefsStore,
        context: Context,
        onCustomerConfigured: (customer: PaymentSheet.CustomerConfiguration, intent: String) -> Unit,
        discountCodeState: State<String?>,
        emailState: State<String?>,
        prefs: TokenStore,
        appContext: Context,
        session: NavHostController
    ) = Response.Listener<JSONObject> { response ->
        scope.launch {
            // Volley's listener cannot suspend, so the follow-up is launched on the scope with the
            // constructor values passed through.
            prepareCheckoutCoroutine(
                response = response,
                repository = repository,
                context = context,
                onCustomerConfigured = onCustomerConfigured,
                discountCodeState = discountCodeState,
                emailState = emailState,
                prefs = prefs,
                appContext = appContext,
                session = session
            )
        }
    }
}
