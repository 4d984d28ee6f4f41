/*
 * Draws the arrow for an expandable section, reading the shared Boolean state on each
 * recomposition: true shows a down arrow and false a right arrow.
 */
package app.billing

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable helper rendering the expand/collapse arrow icon.
 */
@Composable
fun ArrowIconComposable(expanded: MutableState<Boolean>) {
    // The null content description leaves the icon silent for screen readers.
    Icon(
        imageVector = if (expanded.value) Icons.Filled.ArrowDropDown else Icons.Filled.ArrowRight,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
}
