package app.billing

import com.fenretro.pgpp.SignedToken

/**
 * Marks each token as discarded, resets the stored count to 0 and then calls onComplete, if given.
 */
suspend fun DiscardTokensCoroutine(
    tokens: List<SignedToken>,
    repository: PrefsStore,
    onComplete: (() -> Unit)?,
    tokenManager: TokenManager
) {
    // Every token is marked discarded one at a time; an empty list still resets the count to 0
    // below.
    for (token in tokens) {
        TokenStore.getInstance().updateToken(token, true)
    }
    // The count is zeroed only after all updates finish, so a failure part-way leaves the old
    // count in place.
    repository.saveRemainingIds(0)
    if (onComplete != null) {
        onComplete.invoke()
    }
}
