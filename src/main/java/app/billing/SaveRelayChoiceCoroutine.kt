/*
 * Stores the relay choice string in the given mutable preferences, replacing any previous value.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

class SaveRelayChoiceCoroutine(
    private val relayChoice: String,
) : (MutablePreferences) -> Unit {
    override fun invoke(settings: MutablePreferences) {
        settings[relayChoiceKey] = relayChoice
    }
}
