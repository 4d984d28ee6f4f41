/*
 * Logs the unsubscribe click, then calls the callback with true.
 */
package app.billing

import android.util.Log

class UnsubscribeClickAction(
    private val onUnsubscribe: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        Log.d("SettingsScreen", "Unsubscribe button clicked")
        onUnsubscribe(true)
    }
}
