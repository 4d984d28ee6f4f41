package app.billing

class ShowErrorAction(
    val controller: androidx.navigation.NavController,
    val message: String,
) : () -> Unit {
    override fun invoke() {
        // Every call navigates to the route fixed at construction.
        controller.navigate(message)
    }
}
