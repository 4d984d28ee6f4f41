package app.billing

import android.util.Log
import com.android.volley.VolleyError

/**
 * Only logs. The plan's key stays absent, and nothing here retries.
 */
object PublicKeyErrorLogger : (VolleyError) -> Unit {
    override fun invoke(error: VolleyError) {
        Log.e("TokenManager", "Public key request failed: $error")
    }
}
