/*
 * Clears the stored initial-payment-in-progress flag by saving false through the store.
 */
package app.billing

suspend fun clearInitialPaymentInProgress(repository: PrefsStore) {
    repository.saveInitialPaymentInProgress(false)
}
