/*
 * Serves both as a Volley JSON response listener and as the activity-result callback for bank
 * account collection, with both paths sharing one optional callback.
 */
package app.billing

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import com.android.volley.Response

import com.stripe.android.payments.bankaccount.CollectBankAccountLauncher
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult

import org.json.JSONObject

class JsonResponseCallback(
    val callback: ((JSONObject) -> Unit)?,
    val requestCode: Int,
) : Response.Listener<JSONObject>, ActivityResultCallback<CollectBankAccountResult> {

    override fun onActivityResult(result: CollectBankAccountResult) {
        // Unlike onResponse(), this path needs a non-null callback and throws NullPointerException when it
        // is null.
        CollectBankAccountLauncher.Companion.a(callback!!, result)
    }

    override fun onResponse(response: JSONObject) {
        // requestCode 0 logs the whole response at debug level. Any other code, for example 3,
        // logs only a fixed success line at info level. In both cases the response is passed on
        // only when callback is non-null.
        when (requestCode) {
            0 -> {
                Log.d("API", "response: " + response)
                callback?.invoke(response)
            }
            else -> {
                Log.i("API", "signToken successful")
                callback?.invoke(response)
            }
        }
    }
}
