package app.billing

class SaveRelayMeteredOutByteCount(private val outByteCount: Long) : suspend (z3.a_2) -> Unit {
    override suspend fun invoke(mutablePreferences: z3.a_2) {
        mutablePreferences.d(relayMeteredOutByteCountKey, outByteCount)
    }
}
