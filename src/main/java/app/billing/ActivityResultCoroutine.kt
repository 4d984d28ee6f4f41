/*
 * Clears the eSIM-in-progress flag by saving false through PrefsStore.
 */
package app.billing

class ActivityResultCoroutine(
    private val state: PrefsStore
) {
    internal suspend fun run() {
        state.saveEsimInProgress(false)
    }
}
