/*
 * Dialog button handler: sets visibleState true at once, then after delayMillis calls
 * onReady(false).
 */
package app.billing

import android.os.Handler
import androidx.compose.runtime.MutableState

class ShowAfterDelay(
    private val delayMillis: Long,
    private val visibleState: MutableState<Boolean>,
    private val onReady: (Boolean) -> Unit,
) : () -> Unit {

    override operator fun invoke() {
        val show = true
        visibleState.value = show
        // Handler() binds to the calling thread's looper, so invoke must run on a looper thread
        // such as the main one.
        Handler().postDelayed({ onReady(false) }, delayMillis)
    }
}
