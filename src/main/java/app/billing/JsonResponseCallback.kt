package app.billing

import android.util.Log

import com.stripe.android.payments.bankaccount.CollectBankAccountLauncher
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult

import org.json.JSONObject

class JsonResponseCallback(
    val callback: ((Any?) -> Unit)?,
    val requestCode: Int,
) : q5.q_2.b_2<JSONObject>, androidx.activity.result.b_2<CollectBankAccountResult> {

    override fun a(result: CollectBankAccountResult) {
        // Unlike b(), this path needs a non-null callback and throws NullPointerException when it
        // is null.
        CollectBankAccountLauncher.Companion.a(callback!!, result)
    }

    override fun b(response: JSONObject) {
        // Code 0 logs the whole response and any other code logs a fixed line. Both pass the
        // response on unchanged.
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
