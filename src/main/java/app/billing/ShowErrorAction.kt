package app.billing

import kotlin.jvm.internal.Lambda

class ShowErrorAction(
    val controller: androidx.navigation.NavController,
    val message: String,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Every call navigates to the route fixed at construction.
        controller.navigate(message)
    }
}
