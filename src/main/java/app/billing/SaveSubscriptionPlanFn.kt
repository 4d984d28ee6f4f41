package app.billing

// Save subscription plan to datastore
internal class SaveSubscriptionPlanFn(private val planName: String) :
    suspend (z3.a_2) -> Unit {
    override suspend fun invoke(
        prefs: z3.a_2
    ) {
        // The stored plan name replaces any earlier value under the same key.
        prefs.d(
            currentSubscriptionPlanKey,
            planName
        )
    }
}
