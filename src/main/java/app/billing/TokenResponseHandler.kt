/*
 * Discards the given signed tokens when a response arrives. Each call launches
 * DiscardTokensCoroutine on the main dispatcher with the tokens, repository, completion callback
 * and token manager, and never reads the JSON content.
 */
package app.billing

import com.fenretro.pgpp.SignedToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class TokenResponseHandler(
    private val signedTokens: List<SignedToken>,
    private val repository: PrefsStore,
    private val onComplete: () -> Unit,
    private val listener: TokenManager,
) : (JSONObject) -> Unit {

    override fun invoke(response: JSONObject) {
        // A new CoroutineScope is created per response and not kept, so no caller's lifecycle
        // cancels the launched work.
        CoroutineScope(Dispatchers.Main).launch {
            DiscardTokensCoroutine(
                tokens = signedTokens,
                repository = repository,
                onComplete = onComplete,
                tokenManager = listener,
            )
        }
    }
}
