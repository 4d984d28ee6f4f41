package app.billing

import android.content.Context
import android.content.Intent
import android.provider.Settings

/** Opens the system's data-roaming settings, where the roaming prompt sends the user. */
class DataRoamingSettingsLauncher(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context must be an activity.
        context.startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
    }
}
