/*
 * Stores the DNS filtering flag in the given mutable preferences, replacing any earlier value.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

class SaveDnsFilteringCoroutine(
    private val enabled: Boolean,
) : (MutablePreferences) -> Unit {
    override fun invoke(settings: MutablePreferences) {
        settings[relayDnsFilteringKey] = enabled
    }
}
