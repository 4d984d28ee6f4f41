/*
 * Click handler that starts a mobile ID change. It ignores the request when no ID remains or a
 * change is already marked as running. When no network is found, it opens the Wi-Fi panel instead.
 * Otherwise it starts the progress animation and the ID-change work as two separate coroutines in
 * the given scope.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChangeIdAction(
    private val activeId: Int?,
    private val state: State<String>,
    private val hasWifi: State<Boolean?>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val monitor: MutableState<Float>,
    private val prefs: PrefsStore
) : () -> Unit {
    override operator fun invoke() {
        // A null or non-positive activeId is treated as no IDs remaining, so the request is only
        // logged.
        if (activeId !== null && activeId > 0) {
            // "ID_CHANGING" is the same marker that ChangeMobileIdCardCoroutine saves when a
            // change starts.
            if (state.value == "ID_CHANGING") {
                Log.d("ChangeMobileIDCard", "Changing ID already in progress, ignoring request")
            } else {
                // A null (unknown) or false Wi-Fi state falls through to the connectivity check.
                if (hasWifi.value != true) {
                    if (!ConnectivityRetry.isNetworkAvailable(context)) {
                        Log.d("ChangeMobileIDCard", "No wifi connection")
                        context.startActivity(Intent("android.settings.panel.action.WIFI"))
                        return
                    }
                }

                // Gives the progress value a non-zero start before the animation coroutine is
                // launched.
                monitor.value = 0.1f
                scope.launch { progressAnimationCoroutine(state, monitor) }
                scope.launch { ChangeMobileIdCardCoroutine(prefs, context).run() }
            }
        } else {
            Log.d("ChangeMobileIDCard", "No remaining IDs, ignoring request")
        }
    }
}
