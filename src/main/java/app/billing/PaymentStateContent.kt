package app.billing

/**
 * Navigation entry content that shows the subscription screen.
 */
class PaymentStateContent(private val paymentState: j4.y_2) : (j4.h_2, n0.g_2, Int) -> Unit {
    override fun invoke(entry: j4.h_2, composer: n0.g_2, changed: Int) {
        SubscriptionScreen(paymentState, composer, 8, 0)
    }
}
