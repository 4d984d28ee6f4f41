/*
 * Stores the given secret under initialPaymentCustomerSecretKey in preferences being edited,
 * replacing any earlier value.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.SavePaymentSecret(secret: String) {
    this[initialPaymentCustomerSecretKey] = secret
}
