/*
 * Runnable that asks the backend for the device's public IP with one uncached GET, passing success
 * to IpResponseHandler and failure to ErrorHandler, which share one IO scope and PrefsStore. The
 * error handler gets the retry count lowered by one and the delay raised by one millisecond, e.g.
 * 3 and 500 become 2 and 501.
 */
package app.billing

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class IpCheckTask(
    private val context: Context,
    private val retries: Int,
    private val delayMillis: Long
) : Runnable {

    override fun run() {
        ConnectivityRetry.retryScheduled = false

        val url = "https://api.service.example/my-ip"

        val nextRetries = retries - 1
        val nextDelay = delayMillis + 1

        val prefs = PrefsStore(context)
        val scope = CoroutineScope(Dispatchers.IO)
        val responseHandler = IpResponseHandler(scope, prefs)

        val errorHandler = ErrorHandler(
            scope,
            nextRetries,
            context,
            nextDelay,
            prefs
        )

        val request = JsonObjectRequest(
            Request.Method.GET,
            url,
            null,

            { response -> responseHandler(response) },
            { error -> errorHandler(error) }
        ).apply {
            setRetryPolicy(DefaultRetryPolicy(600, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
            setShouldCache(false)
        }
        // getInstance(null) returns only an instance already created with a context; before that,
        // the null context makes it fail.
        NetworkManager.getInstance(null).addRequest(request)
    }
}
