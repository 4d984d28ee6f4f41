package app.billing

/**
 * Stores the exempt app set under the relay exempt apps key.
 */
class SaveRelayExemptApps(private val exemptApps: Set<String>) : suspend (z3.a_2) -> Unit {
    override suspend fun invoke(mutablePreferences: z3.a_2) {
        mutablePreferences.d(relayExemptAppsKey, exemptApps)
    }
}
