/*
 * Writes the planKey of the given PlanType into the context's DataStore, using
 * SaveSubscriptionPlanFn as the edit block.
 */
package app.billing

import androidx.datastore.preferences.core.edit

class InitialPaymentLaunch(
    private val viewModel: PrefsStore,
    private val initialPayment: PlanType
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val planKey = initialPayment.planKey
        viewModel.context.dataStore.edit(SaveSubscriptionPlanFn(planKey))
    }
}
