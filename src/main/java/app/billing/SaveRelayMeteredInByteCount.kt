package app.billing

/**
 * Stores the metered inbound byte count under its preference key.
 */
class SaveRelayMeteredInByteCount(private val inByteCount: Long) : suspend (z3.a_2) -> Unit {
    override suspend fun invoke(mutablePreferences: z3.a_2) {
        mutablePreferences.d(relayMeteredInByteCountKey, inByteCount)
    }
}
