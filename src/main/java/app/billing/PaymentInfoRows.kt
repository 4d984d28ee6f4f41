package app.billing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavController

/**
 * The two rows of the settings column that PaymentInfoContent draws, in compiled form: the
 * subscription card, which takes the navigation controller, and the network card.
 */
object PaymentInfoRows {
    /**
     * Static for Java callers. The row lambda is invoked in its compiled form with 0 as the
     * changed flags; the changed argument is not passed on.
     */
    @JvmStatic
    fun actionRow(controller: NavController, composer: n0.g_2, changed: Int) {
        val row: @Composable () -> Unit = { SubscriptionContent(controller) }
        @Suppress("UNCHECKED_CAST")
        (row as (Composer, Int) -> Unit)(composer.composer, 0)
    }

    /**
     * Same form as actionRow, for the network card, which needs no controller.
     */
    @JvmStatic
    fun detailRow(composer: n0.g_2, changed: Int) {
        val row: @Composable () -> Unit = { NetworkPlanCard() }
        @Suppress("UNCHECKED_CAST")
        (row as (Composer, Int) -> Unit)(composer.composer, 0)
    }
}
