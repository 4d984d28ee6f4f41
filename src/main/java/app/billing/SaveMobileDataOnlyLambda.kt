/*
 * Writes the captured mobile-data-only choice into DataStore preferences when invoked.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

class SaveMobileDataOnlyLambda(
    val mobileDataOnly: Boolean
) {
    suspend operator fun invoke(preferenceState: MutablePreferences) {
        preferenceState[mobileDataOnlyChangesKey] = mobileDataOnly
    }
}
