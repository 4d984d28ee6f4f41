/*
 * DataStore edit step that writes inByteCount under relayMeteredInByteCountKey, overwriting the
 * previous value rather than adding to it.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

class SaveRelayMeteredInByteCount(private val inByteCount: Long) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences.set(relayMeteredInByteCountKey, inByteCount)
    }
}
