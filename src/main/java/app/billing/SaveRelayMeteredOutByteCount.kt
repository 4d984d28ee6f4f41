/*
 * DataStore edit step that writes outByteCount under relayMeteredOutByteCountKey, overwriting the
 * previous value rather than adding to it.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

class SaveRelayMeteredOutByteCount(private val outByteCount: Long) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences.set(relayMeteredOutByteCountKey, outByteCount)
    }
}
