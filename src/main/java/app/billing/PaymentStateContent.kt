/*
 * Navigation destination content that shows SubscriptionScreen for the held NavHostController,
 * without reading the NavBackStackEntry.
 */
package app.billing

class PaymentStateContent(private val paymentState: androidx.navigation.NavHostController) : @androidx.compose.runtime.Composable (androidx.navigation.NavBackStackEntry) -> Unit {
    @androidx.compose.runtime.Composable override fun invoke(entry: androidx.navigation.NavBackStackEntry) {
        SubscriptionScreen(paymentState)
    }
}
