package app.billing

import android.content.Context
import android.content.SharedPreferences
import com.fenretro.pgpp.SignedToken
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The app's SharedPreferences for the customer credentials, the eSIM ids and the tokens. The
 * signed tokens are kept under "token" as a set of SignedToken JSON strings.
 */
class TokenStore(context: Context) {
    /**
     * Going through applicationContext keeps the store from holding on to an activity.
     */
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("pgpp_token_store", Context.MODE_PRIVATE)

    fun edit(): SharedPreferences.Editor = prefs.edit()

    /**
     * Same as edit(). Each call returns a fresh editor, and nothing is written until it is
     * applied.
     */
    fun editor(): SharedPreferences.Editor = prefs.edit()

    fun getIccid(): String? = prefs.getString("pgpp_iccid", null)

    fun setIccid(iccid: String) = edit().putString("pgpp_iccid", iccid).apply()

    fun getNonce(): String? = prefs.getString("pgpp_nonce", null)

    fun setNonce(nonce: String) = edit().putString("pgpp_nonce", nonce).apply()

    /**
     * A null value removes the key, since putString with null acts as a remove.
     */
    fun setOldIccid(iccid: String?) = edit().putString("pgpp_prev_iccid", iccid).apply()

    fun setOldNonce(nonce: String?) = edit().putString("pgpp_prev_nonce", nonce).apply()

    fun setOldSubID(subscriptionId: Int) = edit().putInt("pgpp_prev_subscription_id", subscriptionId).apply()

    /**
     * A missing set reads as empty. An entry that is not valid SignedToken JSON makes
     * decodeFromString throw.
     */
    fun getTokens(): List<SignedToken> =
        prefs.getStringSet("token", null).orEmpty().map { json -> Json.decodeFromString<SignedToken>(json) }

    /**
     * Tokens are kept as a set of JSON strings, so saving a token whose JSON equals a stored one
     * adds nothing.
     */
    fun saveToken(token: SignedToken) = putTokens(getTokens() + token)

    /**
     * Marks the stored token with the same value used (spent) or unused (refunded).
     */
    fun updateToken(token: SignedToken, isUsed: Boolean) {
        // Matches on the value's bytes through contentEquals, not on identity, so every stored
        // token with those bytes changes.
        putTokens(getTokens().map { if (it.value.contentEquals(token.value)) it.copy(isUsed = isUsed) else it })
    }

    /**
     * Counts the distinct tokens that are not marked used.
     */
    fun countUnused(): Int = getTokens().toSet().count { !it.isUsed }

    /**
     * The set keeps no order. apply writes to disk in the background, but the in-memory prefs
     * change at once, so a following getTokens already sees the new set.
     */
    private fun putTokens(tokens: List<SignedToken>) =
        edit().putStringSet("token", tokens.map { Json.encodeToString(it) }.toSet()).apply()

    companion object {
        /**
         * Set once by MainActivity.
         */
        @JvmField
        var instance: TokenStore? = null

        // Throws NullPointerException if called before instance is set.
        fun getInstance(): TokenStore = instance!!
    }
}
