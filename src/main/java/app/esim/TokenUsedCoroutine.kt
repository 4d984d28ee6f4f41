/*
 * Finds the stored token whose bytes equal the hex-decoded token in a server response, updates it
 * with false, then saves the store's unused count as the remaining ids.
 */
package app.esim

import android.util.Log
import app.billing.HexUtil
import app.billing.PrefsStore
import app.billing.TokenStore
import org.json.JSONObject

suspend fun tokenUsed(response: JSONObject, store: TokenStore, repository: PrefsStore) {
    val token = response.getString("token")
    Log.d("ESIM", "Token received from response")
    if (!token.isNullOrEmpty()) {
        val valueAsBytes = HexUtil.hexToBytes(token)
        val storedTokens = store.getTokens()
        // Byte arrays need contentEquals, since == would only compare references.
        val tokenToMark = storedTokens.find { it.value.contentEquals(valueAsBytes) }
        Log.d("EncryptedStore", "marking token as unused if not null")
        if (tokenToMark != null) {
            Log.d("EncryptedStore", "marking token as unused")
            store.updateToken(tokenToMark, false)
        } else {
            Log.e("EncryptedStore", "token not found")
        }
        
        // The count is saved even when no token matched.
        val numTokensRemaining = store.countUnused()
        Log.d("ESIM", "numTokensRemaining: $numTokensRemaining")
        repository.saveRemainingIds(numTokensRemaining)
    }
}
