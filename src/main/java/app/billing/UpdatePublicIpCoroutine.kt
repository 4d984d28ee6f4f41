/*
 * Saves the given public IP address through PrefsStore when run.
 */
package app.billing

class UpdatePublicIpCoroutine(
    private val state: PrefsStore,
    private val ip: String
) {
    internal suspend fun run() {
        state.savePublicIp(ip)
    }
}
