package app.billing

import com.fenretro.pgpp.SignedToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Ignores the response body; any reply triggers discarding the given signed tokens.
 */
class TokenResponseHandler(
    private val signedTokens: List<SignedToken>,
    private val repository: TokenManager,
    private val onComplete: () -> Unit,
    private val listener: ApiClient,
) : (JSONObject) -> Unit {

    override fun invoke(response: JSONObject) {
        // Each call starts a new unscoped coroutine on the main thread, so it is not cancelled
        // with any screen.
        CoroutineScope(Dispatchers.Main).launch {
            DiscardTokensCoroutine(
                signedTokens = signedTokens,
                repository = repository,
                onComplete = onComplete,
                listener = listener,
            )
        }
    }
}
