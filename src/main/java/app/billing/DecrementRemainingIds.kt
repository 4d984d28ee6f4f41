/*
 * Decrements the stored remaining-ids count by one within a preferences edit; an absent key is
 * left absent, not set to minus one.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

internal class DecrementRemainingIds(private val mutablePreferences: MutablePreferences) {
    suspend fun decrement() {
        val oldConnectionsValue = mutablePreferences[remainingIdsKey]
        if (null != oldConnectionsValue) {
            val newConnectionsValue = oldConnectionsValue - 1

            mutablePreferences[remainingIdsKey] = newConnectionsValue
        }
    }
}
