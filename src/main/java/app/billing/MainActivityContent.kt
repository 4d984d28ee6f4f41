/*
 * Navigation destination that shows the plan screen; the back stack entry is not used.
 */
package app.billing

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenretro.pgpp.MainActivity

/**
 * Navigation destination showing the plan screen for the activity.
 */
@Composable
fun MainActivityContent(
    activity: MainActivity,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    // The plan screen's action reports request 1001 as successful to this activity.
    PlanScreenContent(
        activity,
        navController,
        ActivityResultAction(activity),
    )
}
