/*
 * DataStore edit step that writes the given string set under relayExemptAppsKey, replacing any
 * earlier value.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

class SaveRelayExemptApps(private val exemptApps: Set<String>) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences.set(relayExemptAppsKey, exemptApps)
    }
}
