package app.billing

class InitialPaymentAction(private val config: j4.k_2) : () -> Unit {
    override fun invoke(): Unit {
        // Navigates to the initial-payment route; null and 6 are passed as given.
        j4.k_2.j(config, "initial-payment", null, 6)
    }
}
