package app.billing

/**
 * Navigation entry content that shows the initial payment screen.
 */
class PaymentStateBody(private val paymentState: j4.y_2) : (j4.h_2, n0.g_2, Int) -> Unit {
    override fun invoke(entry: j4.h_2, composer: n0.g_2, changed: Int) {
        InitialPaymentScreen(paymentState, composer, 8, 0)
    }
}
