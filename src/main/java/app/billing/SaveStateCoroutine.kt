/*
 * Writes the given state string under currentStateKey into preferences that are being edited.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

class SaveStateCoroutine(
    private val state: String
) {
    internal suspend fun run(prefs: MutablePreferences) {
        prefs[currentStateKey] = state
    }
}
