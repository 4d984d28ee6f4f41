/*
 * Subscription plans with a rank and keys; toString returns planKey, e.g. "pro".
 */
package app.billing

enum class PlanType(val rank: Int, val planKey: String, val label: String) {
    Pro(30, "pro", "PLAN_PRO"),
    Core(8, "core", "PLAN_CORE"),
    /**
     * Relay and Unsubscribed share rank 0, so rank alone cannot tell them apart.
     */
    Relay(0, "relay", "PLAN_RELAY"),
    Unsubscribed(0, "unsubscribed", "PLAN_UNSUBSCRIBED");

    override fun toString(): String = planKey
}
