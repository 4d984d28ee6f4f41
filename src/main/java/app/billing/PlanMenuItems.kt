package app.billing

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * The plan card's menu items in compiled form, as CurrentPlanCard hands them to its dropdown:
 * PlanMenuContent with the two callbacks.
 */
class PlanMenuItems(
    private val onFirstSelected: (Boolean) -> Unit,
    private val onSecondSelected: (Boolean) -> Unit,
) : (ColumnScope, n0.g_2, Int) -> Unit {
    /**
     * The scope is captured so that PlanMenuContent runs as a ColumnScope extension. The changed
     * argument is not passed on; 0 is used instead.
     */
    override fun invoke(scope: ColumnScope, composer: n0.g_2, changed: Int) {
        val items: @Composable () -> Unit = { scope.PlanMenuContent(onFirstSelected, onSecondSelected) }
        @Suppress("UNCHECKED_CAST")
        (items as (Composer, Int) -> Unit)(composer.composer, 0)
    }
}
