package app.esim

import android.content.Context
import android.util.Log
import app.billing.CallbackBridge
import app.billing.HexUtil
import app.billing.NetworkManager
import app.billing.PlanType
import app.billing.PrefsStore
import app.billing.TokenStore
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.fenretro.pgpp.SignedToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Download and activate a new IMSI using the eSIM API
 */

suspend fun downloadAndActivate(
    coroutineScope: CoroutineScope,
    manager: PrefsStore,
    token: SignedToken,
    esim: Esim,
    context: Context,
    onSuccess: () -> Unit,
    onFailure: ((String?) -> Unit)?
) {
    // The token store is fetched up front so the success callback can hand it on after the
    // response arrives.
    val tokenStore = TokenStore.getInstance()
    val planKey = manager.subscriptionPlanFlow.first()
    // Unknown or missing plan keys map to null, which stops the request before anything is sent.
    val unsubscribedPlan = PlanType.values().associateBy { it.planKey }[planKey]

    if(unsubscribedPlan == null){
        Log.e("ESIM", "Attempted to download and activate a sim without a valid plan")
        onFailure?.invoke("no valid plan")
        return
    }
    // The in-progress flag is set only once the plan is known to be valid, so an early return
    // never leaves it set.
    manager.saveEsimInProgress(true)

    val download: (JSONObject) -> Unit = { response: JSONObject ->
        coroutineScope.launch{
            downloadAndActivate(response, tokenStore, esim, context, manager, onSuccess)
        }
    }
    val error: (VolleyError) -> Unit = { error: VolleyError ->
        coroutineScope.launch{
            error.message?.let{
                Log.e("ESIM", "Get IMSI failed: $it")
            }
            // A failed request is recorded as a failed ID change, and the operation as no longer in
            // progress, before the caller is told, so the stored state matches the failure.
            manager.saveChangingId("ID_CHANGE_FAILED")
            manager.saveEsimInProgress(false)
            onFailure?.invoke(error.message)
        }
    }

    /**
     * Construct the POST request
     * This sends a JSON body with the payment_token and signature encoded as hex strings, and the plan key
     */
    val apiURL = "https://api.esim-service.example/imsi"
    val body = JSONObject()
    // Both token fields go out as hex strings, since raw bytes cannot be placed in a JSON body.
    val hexBlindedMessage = HexUtil.bytesToHex(token.value)
    val hexSignature = HexUtil.bytesToHex(token.signature)
    body.put("payment_token", hexBlindedMessage)
    body.put("signature", hexSignature)
    body.put("plan", unsubscribedPlan.planKey)
    Log.d("API", "body: plan=${unsubscribedPlan.planKey}")

    // construct the request and execute
    val newImsiRequest = JsonObjectRequest(
        Request.Method.POST,
        apiURL,
        body,
        CallbackBridge(token, download),
        Response.ErrorListener { volleyError -> error(volleyError) }
    ).apply {
        // A 25 second timeout with a retry count of -1 keeps Volley from resending the request, so
        // a token is sent once per call.
        retryPolicy = DefaultRetryPolicy(25000,
            -1,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // Caching is off so a stored response can never stand in for a fresh IMSI.
        setShouldCache(false)
    }
    val volleyQueue = NetworkManager.getInstance(null)
    volleyQueue.addToRequestQueue(newImsiRequest)
}
