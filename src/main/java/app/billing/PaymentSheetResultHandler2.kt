package app.billing

class PaymentSheetResultHandler2(val viewModel: PrefsStore) : suspend (aa.e0_2) -> Unit {
    override suspend fun invoke(scope: aa.e0_2) {
        // This matches PaymentSheetResultHandler: every invocation clears the in-progress flag for
        // the initial payment.
        viewModel.saveInitialPaymentInProgress(false)
    }
}
