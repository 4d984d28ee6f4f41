/*
 * Volley success listener that writes a log line chosen by type (0 for discard, 1 for reportESIM)
 * and then hands the unchanged response to the callback, if one was given.
 */
package app.billing

import android.util.Log
import com.android.volley.Response
import org.json.JSONObject

class JsonResponseListener2(
    private val callback: ((JSONObject) -> Unit)?,
    private val type: Int
) : Response.Listener<JSONObject> {

    override fun onResponse(response: JSONObject) {
        when (type) {
            0 -> {
                Log.i("API", "discard successful")
                callback?.invoke(response)
            }
            1 -> {
                Log.i("API", "reportESIM successful")
                callback?.invoke(response)
            }
            else -> {
                // Any other type logs nothing.
                callback?.invoke(response)
            }
        }
    }
}
