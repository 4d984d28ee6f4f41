package app.billing

import androidx.navigation.NavController

// Set once the app has navigated home through this action.
var navigatedHome = false

class NavigateHomeAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("home")
        // Sets the flag only after navigate returns, so a throwing navigate leaves it unset.
        navigatedHome = true
    }
}
