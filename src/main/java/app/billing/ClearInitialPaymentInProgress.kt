package app.billing

/**
 * Marks the initial payment as no longer in progress.
 */
suspend fun prepareCheckoutCoroutine2(repository: PrefsStore) {
    repository.saveInitialPaymentInProgress(false)
}
