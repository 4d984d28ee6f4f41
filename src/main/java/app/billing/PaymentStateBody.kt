/*
 * Navigation destination content that ignores the back-stack entry and shows InitialPaymentScreen
 * with the held NavHostController.
 */
package app.billing

class PaymentStateBody(private val paymentState: androidx.navigation.NavHostController) : @androidx.compose.runtime.Composable (androidx.navigation.NavBackStackEntry) -> Unit {
    @androidx.compose.runtime.Composable override fun invoke(entry: androidx.navigation.NavBackStackEntry) {
        InitialPaymentScreen(paymentState)
    }
}
