/*
 * Navigation destination that shows the decline screen with the host's controller; the back stack
 * entry is unused.
 */
package app.billing

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun ScreenContentLambda(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    DeclineScreen(navController = navController)
}
