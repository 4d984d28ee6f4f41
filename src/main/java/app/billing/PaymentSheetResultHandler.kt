/*
 * When run as a suspending block, saves false through viewModel.saveInitialPaymentInProgress.
 */
package app.billing

class PaymentSheetResultHandler(val viewModel: PrefsStore) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.saveInitialPaymentInProgress(false)
    }
}
