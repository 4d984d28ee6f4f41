/*
 * Acts as a JSON response callback: each response launches a coroutine on the main dispatcher that
 * builds VendTokens from the response, both stores, the presigned token map and onComplete, then
 * runs vend().
 */
package app.billing

import com.fenretro.pgpp.PresignedToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class VendResponseHandler(
    private val accountStore: PrefsStore,
    private val tokenStore: TokenManager,
    private val presignedTokens: Map<String, PresignedToken>,
    private val preferences: TokenStore,
    private val onComplete: () -> Unit,
) : (JSONObject) -> Unit {
    override fun invoke(response: JSONObject) {
        CoroutineScope(Dispatchers.Main).launch {
            VendTokens(response, accountStore, tokenStore, presignedTokens, preferences, onComplete).vend()
        }
    }
}
