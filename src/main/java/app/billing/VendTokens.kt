/*
 * Finishes a token purchase from a server reply: it saves and schedules the next invoice time,
 * unblinds each returned blind signature, verifies it against the matching in-flight token, and
 * saves those that pass. Unknown blinded tokens and failed checks are logged and skipped without
 * stopping the loop. It then clears the in-flight set, sets the remaining-ids count from the
 * store's unused tokens, and calls onComplete if given.
 */
package app.billing

import android.util.Log
import androidx.datastore.preferences.core.edit
import app.billing.HexUtil.bytesToHex
import app.billing.HexUtil.hexToBytes
import com.fenretro.pgpp.PresignedToken
import com.fenretro.pgpp.SignedToken
import com.fenretro.pgpp.VendWorker
import java.time.Instant
import java.util.Date
import org.bouncycastle.crypto.digests.SHA384Digest
import org.bouncycastle.crypto.engines.RSABlindingEngine
import org.bouncycastle.crypto.engines.RSAEngine
import org.bouncycastle.crypto.params.RSABlindingParameters
import org.bouncycastle.crypto.params.RSAKeyParameters
import org.bouncycastle.crypto.signers.PSSSigner
import org.json.JSONObject

internal class VendTokens(
    private val response: JSONObject,
    private val tokenApi: PrefsStore,
    private val tokenManager: TokenManager,
    private val tokensInFlight: Map<String, PresignedToken>,
    private val prefs: TokenStore,
    private val onComplete: (() -> Unit)?,
) {
    suspend fun vend() {
        val nextInvoiceTimeString = response.getString("next_invoice_time")

        // The string is saved before Instant.parse runs, so a malformed value is stored before the
        // parse throws.
        tokenApi.context.dataStore.edit { SaveNextInvoiceTimeAction(nextInvoiceTimeString)(it) }

        val nextInvoiceTime = Instant.parse(nextInvoiceTimeString)
        VendWorker.enqueueVendWorker(tokenManager.context, nextInvoiceTime)

        val signedTokens = response.getJSONArray("signed_tokens")
        val tokens = (0 until signedTokens.length()).map { signedTokens[it] }
        tokens.forEach { item ->
            val signedToken = item as JSONObject
            val signatureHex = signedToken.getString("signature")
            val blindedTokenHex = signedToken.getString("blinded_token")
            // The server echoes the blinded token as hex, which is the lookup key here.
            val token = tokensInFlight[blindedTokenHex]

            if (null == token) {
                Log.e(
                    "Token",
                    "tokenMap from tokensInFlight does not contain token from response. tokenMap: ${tokensInFlight.keys}, blindedTokenHex: $blindedTokenHex"
                )

                return@forEach
            }

            val pubKeyParams = RSAKeyParameters(false, token.modulus, token.exponent)
            // Set up blinding
            val blindingParams = RSABlindingParameters(pubKeyParams, token.blindingFactor)
            // Unblind
            val bSignature = hexToBytes(signatureHex)
            val unblinder = RSABlindingEngine()
            // false selects unblinding: the signature is multiplied by the inverse blinding factor
            // modulo the modulus, giving an ordinary RSA signature on the token value.
            unblinder.init(false, blindingParams)
            val rawSig = unblinder.processBlock(bSignature, 0, bSignature.size)
            val value = token.value
            // Verify
            val verifier = PSSSigner(RSAEngine(), SHA384Digest(), 0)
            verifier.init(false, pubKeyParams)
            verifier.update(value, 0, value.size)
            val ok = verifier.verifySignature(rawSig)

            if (!ok) {
                Log.e(
                    "Token",
                    "token not verified. unblindedToken: ${bytesToHex(value)}, signature: ${
                        bytesToHex(
                            rawSig
                        )
                    }, blindedTokenHex: $blindedTokenHex"
                )

                return@forEach
            }

            val storedToken = SignedToken(token.value, rawSig, false, Date(), null)
            TokenStore.getInstance().saveToken(storedToken)
        }

        val editor = prefs.editor()
        // Cleared after the loop even when some tokens were skipped.
        editor.putStringSet("pgpp_tokens_in_flight", null)
        editor.apply()

        // The count is recomputed from the store rather than adjusted per saved token.
        val count = prefs.countUnused()
        tokenApi.saveRemainingIds(count)

        onComplete?.invoke()
    }
}
