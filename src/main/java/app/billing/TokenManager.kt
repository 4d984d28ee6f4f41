/*
 * Singleton that handles blind-signed tokens for the current plan. Creating it queues GET requests
 * for the RSA public key of each plan with positive rank. vendTokens reads the customer
 * credentials and plan, builds or reuses a batch of presigned tokens blinded under that plan's
 * key, persists them as in flight and POSTs their hex-encoded blinded values to /vend.
 * discardUnusedTokens sends the values of stored, not yet used signed tokens to /discard, and
 * results reach callers only through the Volley listeners built here.
 */
package app.billing

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.fenretro.pgpp.PresignedToken
import com.fenretro.pgpp.SignedToken
import com.fenretro.pgpp.UnsubscribeWorker
import java.math.BigInteger
import java.security.SecureRandom
import java.util.LinkedHashMap
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.bouncycastle.crypto.CryptoServicesRegistrar
import org.bouncycastle.crypto.digests.SHA384Digest
import org.bouncycastle.crypto.engines.RSABlindingEngine
import org.bouncycastle.crypto.params.ParametersWithRandom
import org.bouncycastle.crypto.params.RSABlindingParameters
import org.bouncycastle.crypto.params.RSAKeyParameters
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters
import org.bouncycastle.crypto.signers.PSSSigner
import org.bouncycastle.util.BigIntegers
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only reachable through getInstance, so one instance holds the application context and the key
 * map.
 */
class TokenManager private constructor(context: Context) {
    internal val context: Context
    /**
     * Starts empty; vendTokens treats a missing or null entry for the current plan as a failure,
     * so vending cannot proceed before that plan's key has been stored.
     */
    internal val publicKeys: MutableMap<PlanType, RSAKeyParameters?>

    init {
        publicKeys = LinkedHashMap<PlanType, RSAKeyParameters?>()
        this.context = context
        // Key fetches run on an IO coroutine and complete asynchronously, so the constructor
        // returns before any key is known.
        CoroutineScope(Dispatchers.IO).launch {
            val goodPlans = PlanType.values().toList().filter {
                it.rank > 0
            }
            for (plan in goodPlans) {
                val jsonRequest = JsonObjectRequest(
                    0, // GET
                    "https://api.service.example/public-key?plan=$plan",
                    null,
                    JsonResponseListener(PublicKeyResponseHandler(this@TokenManager, plan), 2),
                    CollectBankAccountCallback(PublicKeyErrorLogger, 2)
                )
                // Access the RequestQueue
                NetworkManager.getInstance(null).addToRequestQueue(jsonRequest)
            }
        }
    }

    /**
     * Asks the server to drop every stored signed token not yet marked used, and passes that same
     * list to TokenResponseHandler together with onSuccess.
     */
    fun discardUnusedTokens(
        onSuccess: UnsubscribeWorker.DiscardTokensSuccess, onFailure: UnsubscribeWorker.DiscardTokensFailure
    ) {
        val tokenStore: TokenStore = TokenStore.getInstance()
        val store = PrefsStore(context)
        val storedTokens = tokenStore.prefs.getStringSet("token", null)
        // A missing or empty "token" set yields an empty list, and the request is still sent with
        // an empty tokens array; duplicate decoded tokens collapse in the second toSet.
        val tokens: List<SignedToken> = if (storedTokens.isNullOrEmpty()) {
            emptyList()
        } else {
            storedTokens.toSet()
                .map { json -> Json.decodeFromString<SignedToken>(json) }
                .toSet()
                .filter { !it.isUsed }
        }

        val requestBody = JSONObject()
        requestBody.put(
            "tokens", JSONArray(tokens.map { HexUtil.bytesToHex(it.value) })
        )

        // Failures go to onFailure through ESimCallback; success is logged as a discard by
        // JsonResponseListener2 with type 0.
        val vendRequest = JsonObjectRequest(
            1, // POST
            "https://api.service.example/discard", requestBody,
            JsonResponseListener2(TokenResponseHandler(tokens, store, onSuccess, this), 0),
            ESimCallback(onFailure, 0)
        ).apply {
            // 25-second timeout; caching is disabled on both the discard and vend requests.
            retryPolicy = DefaultRetryPolicy(25000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            setShouldCache(false)
        }

        // Access the RequestQueue
        NetworkManager.getInstance(null).addToRequestQueue(vendRequest)
    }

    /**
     * Blocks the calling thread on the future until an IO coroutine reads the first stored
     * subscription plan key, then maps it to the PlanType whose planKey matches; no stored key and
     * an unknown key both give null.
     */
    private fun getCurrentPlan(): PlanType? {
        val preferences = PrefsStore(context)
        val deferredResult = CompletableFuture<PlanType?>()

        CoroutineScope(Dispatchers.IO).launch {
            val storedPlan: String? = preferences.subscriptionPlanFlow.first()

            if (storedPlan != null) {
                val plans = PlanType.values().toList().associateBy { it.planKey }
                deferredResult.complete(plans[storedPlan])
            } else {
                deferredResult.complete(null)
            }
        }
        return deferredResult.get()
    }

    /**
     * Requests blind signatures for a batch of tokens sized by the current plan's rank; nothing is
     * sent unless the customer ID and secret, the plan and that plan's public key are all present.
     */
    fun vendTokens(
        onSuccess: () -> Unit,
        onFailure: (VolleyError) -> Unit
    ) {
        val tokenStore = TokenStore.getInstance()
        val store = PrefsStore(context)
        val prefs = tokenStore.prefs
        val customerId = prefs.getString("pgpp_customer_id", null)
        val customerSecret = prefs.getString("pgpp_customer_secret", null)
        val currentPlan = getCurrentPlan()
        val keyPlan = getCurrentPlan()
        val publicKey: RSAKeyParameters? = if (keyPlan == null) null else this.publicKeys[keyPlan]
        // Any missing precondition is reported as an empty VolleyError through onFailure, without
        // touching stored tokens or the network.
        if (customerId.isNullOrEmpty() || customerSecret.isNullOrEmpty() || currentPlan == null || publicKey == null) {
            Log.e("Token", "customer ID is empty or customer secret is empty or plan is null or publicKey is null")
            onFailure(VolleyError())
        } else {
            // 1) Retrieve or generate presigned tokens
            var presigned: Collection<PresignedToken> =
                prefs.getStringSet("pgpp_tokens_in_flight", null)
                    ?.takeIf { it.isNotEmpty() }
                    ?.toSet()
                    ?.map { json -> Json.decodeFromString<PresignedToken>(json) }
                    ?.toSet()
                    .orEmpty()

            // New tokens are made only when none are in flight, so a batch persisted by an earlier
            // call is resent rather than replaced, still carrying the key it was blinded with.
            if (presigned.isEmpty()) {
                // One token per rank step: a rank of 3 gives indices 0, 1, 2 and so three tokens,
                // each with a fresh 32-byte random message.
                presigned = (0 until currentPlan.rank).map {
                    val message = ByteArray(32).also { SecureRandom().nextBytes(it) }

                    val vBlinder = object { var key: RSAKeyParameters? = null; var random: SecureRandom? = null }

                    // initialise the blinding factor generator with the public key
                    val keyParameter: Any = publicKey
                    if (keyParameter is ParametersWithRandom) {
                        vBlinder.key = keyParameter.parameters as RSAKeyParameters
                        vBlinder.random = keyParameter.random
                    } else {
                        vBlinder.key = publicKey
                        vBlinder.random = CryptoServicesRegistrar.getSecureRandom()
                    }

                    val generatorKey = vBlinder.key
                    // A CRT private key is refused here; the blinding needs only the public
                    // exponent and modulus.
                    if (generatorKey is RSAPrivateCrtKeyParameters) {
                        throw IllegalArgumentException("generator requires RSA public key")
                    }
                    checkNotNull(generatorKey) { "generator not initialised" }

                    // pick a random blinding factor coprime to the modulus
                    val keyModulus = generatorKey.modulus
                    // One bit shorter than the modulus keeps every candidate below it: for a
                    // 2048-bit modulus the factor has at most 2047 bits.
                    val bitLength = keyModulus.bitLength() - 1
                    var sBigInt: BigInteger
                    var gcd: BigInteger
                    // Redraws until the factor is neither of the two excluded constants and its
                    // gcd with the modulus is one, the coprimality condition.
                    do {
                        sBigInt = BigIntegers.createRandomBigInteger(bitLength, vBlinder.random)
                        gcd = sBigInt.gcd(keyModulus)
                    } while (sBigInt == BigInteger.ZERO || sBigInt == BigInteger.ONE || gcd != BigInteger.ONE)

                    val pubParam = RSABlindingParameters(publicKey, sBigInt)

                    // Blind the message
                    val aDigest: SHA384Digest = SHA384Digest()
                    val signer: RSABlindingEngine = RSABlindingEngine()
                    // With the blinding engine standing in for the RSA cipher, generateSignature
                    // returns the PSS encoding of the message's SHA-384 digest multiplied by the
                    // factor raised to the public exponent, a blinded value rather than a
                    // signature; the zero salt length makes that encoding depend only on the
                    // message.
                    val iso9796signer: PSSSigner = PSSSigner(signer, aDigest, 0)

                    iso9796signer.init(true, pubParam)
                    iso9796signer.update(message, 0, message.size)
                    val signature: ByteArray = iso9796signer.generateSignature()

                    val (exponent, modulus) = publicKey.exponent to publicKey.modulus
                    PresignedToken(message, signature, sBigInt, exponent, modulus)
                }
            }

            // The batch is written as in flight before the request is queued, so a failed or
            // unanswered request leaves it to be resent by the next call.
            val editor = tokenStore.edit()
            editor.putStringSet(
                "pgpp_tokens_in_flight", presigned.toSet().map {
                    Json.encodeToString(it)
                }.toSet()
            )
            editor.apply()
            // Keyed by the same hex strings that go into the request's tokens array, and handed to
            // VendResponseHandler.
            val blindedToRawMap = presigned.associateBy { HexUtil.bytesToHex(it.blindedValue) }

            // 2) Prepare request payload using hex-encoded blinded values
            val requestBody = JSONObject().apply {
                put(
                    "tokens", JSONArray(presigned.map { p -> p.blindedValue }.map(HexUtil::bytesToHex).toList()))
                put("customer_id", customerId)
                put("customer_secret", customerSecret)
            }

            // 3) Build Volley request
            val verdRequestAction = VendResponseHandler(store, this, blindedToRawMap, tokenStore, onSuccess)
            val vendRequest = JsonObjectRequest(
                1, // POST
                "https://api.service.example/vend", requestBody,
                JsonResponseCallback(verdRequestAction, 1),
                Stripe3ds2Callback(onFailure, 2)
            ).apply {
                retryPolicy = DefaultRetryPolicy(25000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                setShouldCache(false)
            }

            // 4) Enqueue
            NetworkManager.getInstance(null).addToRequestQueue(vendRequest)
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: TokenManager? = null

        // The request in flight, by its name; CallbackBridge clears it when the /imsi answer arrives,
        // and nothing else in the app sets or reads it.
        var pendingRequest: Request<*>? = null

        /**
         * Synchronized so that concurrent first calls create a single instance. Only the first
         * call needs a context, and a null one then throws; later calls ignore the argument, and
         * the application context is kept rather than the one passed in.
         */
        @Synchronized
        fun getInstance(context: Context?): TokenManager {
            if (instance == null) {
                instance = TokenManager(context!!.applicationContext)
            }
            return instance as TokenManager
        }
    }
}
