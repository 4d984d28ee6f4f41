/*
 * Preferences edit that writes planName under currentSubscriptionPlanKey, overwriting whatever the
 * key held before.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

// Save subscription plan to datastore
internal class SaveSubscriptionPlanFn(private val planName: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(
        prefs: MutablePreferences
    ) {
        prefs.set(
            currentSubscriptionPlanKey,
            planName
        )
    }
}
