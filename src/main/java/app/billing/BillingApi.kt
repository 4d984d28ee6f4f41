package app.billing

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

object BillingApi {

    /**
     * Asks the server to cancel the customer's subscription. The reply and the error pass through
     * the listeners that log "unsubscribe successful" and "unsubscribe error" (code 1).
     */
    fun cancelSubscription(
        customerId: String,
        customerSecret: String,
        onSuccess: (JSONObject) -> Unit,
        onError: (VolleyError) -> Unit
    ) {
        // Both credentials go in the POST body, not in the URL.
        val body = JSONObject()
        body.put("customer_id", customerId)
        body.put("customer_secret", customerSecret)
        val request = JsonObjectRequest(
            Request.Method.POST,
            "https://api.service.example/cancel-subscription",
            body,
            JsonResponseListener(onSuccess, 1),
            CollectBankAccountCallback(onError, 1)
        ).apply {
            // Sent once: a failure makes UnsubscribeWorker retry through WorkManager.
            retryPolicy = DefaultRetryPolicy(25000,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            // Not cached, so every cancel request reaches the server.
            setShouldCache(false)
        }
        NetworkManager.getInstance(null).addToRequestQueue(request)
    }
}
