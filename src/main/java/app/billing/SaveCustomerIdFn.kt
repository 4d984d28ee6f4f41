/*
 * Suspend function object that writes the customerId it holds under initialPaymentCustomerIdKey
 * into the MutablePreferences it is given, replacing any earlier value.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

// Save initial payment customer id to datastore
internal class SaveCustomerIdFn : suspend (MutablePreferences) -> Unit {
    private val customerId: String

    constructor(customerId: String) {
        this.customerId = customerId
    }

    override suspend fun invoke(prefs: MutablePreferences) {
        prefs.set(
            initialPaymentCustomerIdKey,
            customerId
        )
    }

}
