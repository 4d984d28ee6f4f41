package app.billing

import android.content.Context
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavHostController
import com.stripe.android.paymentsheet.PaymentSheet
import org.json.JSONObject

/**
 * Takes the /create-customer answer: stores the customer id and secret, then hands the customer
 * (id and ephemeral key) and the payment intent's client secret to [onCustomerConfigured].
 */
suspend fun prepareCheckoutCoroutine(
    response: JSONObject,
    repository: PrefsStore,
    context: Context,
    onCustomerConfigured: (customer: PaymentSheet.CustomerConfiguration, intent: String) -> Unit,
    discountCodeState: State<String?>,
    emailState: State<String?>,
    prefs: TokenStore,
    appContext: Context,
    session: NavHostController,
) {
    // A missing customer_id throws before anything is stored. A missing ephemeral_key or
    // payment_intent throws after the id and secret are already saved.
    val customerId = response.getString("customer_id")
    // One edit, so the screen's customer states receive the id and the secret together.
    repository.context.dataStore.edit { prefs ->
        SaveCustomerIdFn(customerId)(prefs)
        prefs.SavePaymentSecret(response.getString("customer_secret"))
    }

    // Runs only after the edit has finished, so the stored customer matches the one handed to the
    // payment sheet.
    onCustomerConfigured(
        PaymentSheet.CustomerConfiguration(customerId, response.getString("ephemeral_key")),
        response.getString("payment_intent"),
    )
}
