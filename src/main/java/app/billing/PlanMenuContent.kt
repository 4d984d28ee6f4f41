/*
 * Fills a dropdown menu with two items split by a divider; clicking either item calls its own
 * callback with true.
 */
package app.billing

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Dropdown menu content: the first option, a divider, then the unsubscribe option. */
@Composable
fun ColumnScope.PlanMenuContent(
    onFirstSelected: (Boolean) -> Unit,
    onSecondSelected: (Boolean) -> Unit,
) {
    // remember keyed on the callback keeps one action object until a different callback arrives,
    // so recomposition does not make a new click handler.
    DropdownMenuItem(
        text = PaymentScreenLambdas.settingsLabelLambda,
        onClick = remember(onFirstSelected) { TrueCallbackAction(onFirstSelected) },
        leadingIcon = PaymentScreenLambdas.paymentIconLambda,
    )
    Divider()
    DropdownMenuItem(
        text = PaymentScreenLambdas.unsubscribeCardHeaderLambda,
        onClick = remember(onSecondSelected) { UnsubscribeClickAction(onSecondSelected) },
        leadingIcon = PaymentScreenLambdas.deleteForeverIconLambda,
    )
}
