/*
 * Does the same as PaymentSheetResultHandler, saving false through
 * viewModel.saveInitialPaymentInProgress.
 */
package app.billing

class PaymentSheetResultHandler2(val viewModel: PrefsStore) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.saveInitialPaymentInProgress(false)
    }
}
