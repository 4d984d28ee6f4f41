/*
 * Removes every entry from the given mutable preferences.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

suspend fun resetAllStateCoroutine(preferences: MutablePreferences) {
    preferences.clear()
}
