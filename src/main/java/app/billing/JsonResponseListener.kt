/*
 * Acts both as a Volley JSON response listener and as an activity-result callback for bank-account
 * collection. onResponse logs a success line for kinds 0 and 1 and then, for every kind, hands the
 * response to the optional callback. onActivityResult passes the stored callback and the result to
 * b on the launcher's companion.
 */
package app.billing

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import com.android.volley.Response
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult
import com.stripe.android.paymentsheet.CollectBankAccountForPaymentSheetLauncher
import org.json.JSONObject

class JsonResponseListener(private val callback: ((JSONObject) -> Unit)?, private val kind: Int) :
    Response.Listener<JSONObject>, ActivityResultCallback<CollectBankAccountResult> {

    /**
     * If callback is null, the argument is never evaluated. If callback is set and the response is
     * null, the cast throws.
     */
    override fun onResponse(response: JSONObject?) {
        when (kind) {
            0 -> {
                Log.i("API", "deleteIMSI successful")
                callback?.invoke(response as JSONObject)
            }

            1 -> {
                Log.i("API", "unsubscribe successful")
                callback?.invoke(response as JSONObject)
            }

            2 -> {
                callback?.invoke(response as JSONObject)
            }

            else -> {
                callback?.invoke(response as JSONObject)
            }
        }
    }


    override fun onActivityResult(result: CollectBankAccountResult) {
        CollectBankAccountForPaymentSheetLauncher.Companion.b(callback, result)
    }
}
