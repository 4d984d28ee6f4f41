/*
 * Stores the public IP string in the given mutable preferences, replacing any earlier value.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

class SavePublicIpCoroutine(
    private val publicIp: String,
) : (MutablePreferences) -> Unit {
    override fun invoke(settings: MutablePreferences) {
        settings[currentPublicIpKey] = publicIp
    }
}
