package app.billing

class PaymentSheetResultHandler(val viewModel: PrefsStore) : suspend (aa.e0_2) -> Unit {
    override suspend fun invoke(scope: aa.e0_2) {
        // Every invocation clears the in-progress flag for the initial payment, whatever the
        // scope.
        viewModel.saveInitialPaymentInProgress(false)
    }
}
