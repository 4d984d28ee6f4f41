/*
 * Toggle callback for a single plan: it stores the new selected state in the shared
 * planEntitlements map, then adjusts the other plans so Pro and Core are never left on together
 * and are tied to Relay, and finally logs the resulting active plan.
 */
package app.billing

import android.content.Context
import android.util.Log

class PlanSelectionHandler(
    private val plan: PlanType,
    private val contextRef: kotlin.jvm.internal.Ref.ObjectRef<Context>
) : (Boolean) -> Unit {

    override fun invoke(selected: Boolean) {
        planEntitlements[plan] = selected

        if (selected) {
            // selecting Pro or Core deselects the other one and enables Relay
            when (plan) {
                PlanType.Pro -> {
                    showCountrySupportToast(contextRef.element)
                    planEntitlements[PlanType.Core] = false
                    planEntitlements[PlanType.Relay] = true
                }
                PlanType.Core -> {
                    showCountrySupportToast(contextRef.element)
                    planEntitlements[PlanType.Pro] = false
                    planEntitlements[PlanType.Relay] = true
                }
                else -> {
                    // do nothing
                }
            }
        } else {
            // Deselecting Relay also clears Pro and Core; deselecting Pro or Core, or selecting
            // Relay, changes only that plan's own entry.
            if (plan == PlanType.Relay) {
                planEntitlements[PlanType.Pro] = false
                planEntitlements[PlanType.Core] = false
            }
        }

        Log.d("PaymentCard", "currentSelectedPlan: ${getActivePlan()}")
    }
}
