/*
 * Navigates to the home route, then sets the top-level isEnabled flag to true.
 */
package app.billing

import androidx.navigation.NavController

class NavigateHomeAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("home")
        isEnabled = true
    }
}
