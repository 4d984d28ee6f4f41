/*
 * Logs the mobile-data-only value given at construction and saves it through PrefsStore.
 */
package app.billing

import android.util.Log

class MobileDataOnlyCoroutine(
    private val state: PrefsStore,
    private val mobileDataOnly: Boolean
) {
    internal suspend fun run() {
        Log.d("ChangeNetworkSettingsCard", "Setting mobile data only to $mobileDataOnly")
        state.saveMobileDataOnly(mobileDataOnly)
    }
}
