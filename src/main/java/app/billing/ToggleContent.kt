/*
 * Renders an icon button showing DrawerItems.menuIcon that flips the given Boolean state on each
 * click.
 */
package app.billing

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable fun ToggleContent(state: androidx.compose.runtime.MutableState<Boolean>) {
    IconButton(
        onClick = { state.value = !state.value },
        content = DrawerItems.menuIcon
    )
}
