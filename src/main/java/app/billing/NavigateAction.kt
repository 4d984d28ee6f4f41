/*
 * Click handler that records its index as the selected item, then navigates the controller to its
 * route.
 */
package app.billing

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class NavigateAction(
    private val index: Int,
    private val navController: NavHostController,
    private val route: String,
    private val selected: MutableState<Int>
) : () -> Unit{
    override fun invoke() {
        // The selection is updated before navigating.
        selected.value = index
        navController.navigate(route)
    }
}
