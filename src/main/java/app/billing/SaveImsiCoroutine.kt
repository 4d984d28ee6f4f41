/*
 * Writes the given IMSI under currentImsiKey into preferences that are being edited.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

class SaveImsiCoroutine(
    private val imsi: String
) {
    internal suspend fun run(prefs: MutablePreferences) {
        prefs[currentImsiKey] = imsi
    }
}
