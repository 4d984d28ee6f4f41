/*
 * Navigates the held NavController to the stored string, used as a route, each time it is invoked.
 */
package app.billing

class StatusUpdateAction(
    private val manager: androidx.navigation.NavController,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        manager.navigate(message)
    }
}
