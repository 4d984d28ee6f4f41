/*
 * Draws one navigation bar item per route in items. Tapping an item records its index as the
 * selected one and navigates to that route. Each item's icon and label come from AppScreens at the
 * same index.
 */
package app.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

@Composable
fun RowScope.NavigationBarContent(
    items: List<String>,
    selectedIndex: MutableState<Int>,
    navState: NavHostController,
) {
    // AppScreens.icons and AppScreens.labels are read at each item's index, so each must hold at
    // least items.size entries.
    items.forEachIndexed { index, item ->
        NavigationBarItem(
            selected = selectedIndex.value == index,
            onClick = {
                selectedIndex.value = index
                navState.navigate(item) {
                    // Popping to the graph's start destination while saving state keeps repeated
                    // tab taps from growing the back stack. restoreState brings that saved state
                    // back, and launchSingleTop avoids stacking a second copy of the current
                    // route.
                    popUpTo(navState.graph.findStartDestination().id) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            },
            icon = { Icon(AppScreens.icons[index], contentDescription = null) },
            label = { Text(AppScreens.labels[index]) },
        )
    }
}
