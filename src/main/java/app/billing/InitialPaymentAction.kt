package app.billing

class InitialPaymentAction(private val config: androidx.navigation.NavController) : () -> Unit {
    override fun invoke(): Unit {
        // Navigates to the initial-payment route.
        config.navigate("initial-payment")
    }
}
