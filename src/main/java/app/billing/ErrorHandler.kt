/*
 * Volley error callback: each failed request launches a refresh of the stored public IP in the
 * given scope, and a positive errorCode also schedules a connectivity retry after delayMillis.
 */
package app.billing

import android.content.Context
import com.android.volley.VolleyError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ErrorHandler(
    private val scope: CoroutineScope,
    private val errorCode: Int,
    private val context: Context,
    private val delayMillis: Long,
    private val viewModel: PrefsStore,
) : (VolleyError) -> Unit {

    override operator fun invoke(error: VolleyError) {
        error.message

        scope.launch { viewModel.updatePublicIpSuspend() }
        // The IP refresh above is launched, not awaited, so the retry is scheduled without waiting
        // for it.
        if (errorCode > 0) {
            ConnectivityRetry.scheduleRetry(context, errorCode, delayMillis)
        }
    }
}
