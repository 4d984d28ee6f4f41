package app.billing

import java.math.BigInteger
import org.bouncycastle.crypto.params.RSAKeyParameters
import org.json.JSONObject

/**
 * Reads the /public-key reply, {"modulus":"<hex>","exponent":"<hex>"}, into the plan's public key.
 */
class PublicKeyResponseHandler(
    private val tokenManager: TokenManager,
    private val plan: PlanType,
) : (JSONObject) -> Unit {

    override fun invoke(response: JSONObject) {
        // getString throws if either field is missing, and the plan then keeps no key.
        val modulus = BigInteger(response.getString("modulus"), 16)
        // Both fields are read as base 16, so for example "010001" gives 65537.
        val exponent = BigInteger(response.getString("exponent"), 16)
        // Replaces any earlier key for this plan. The false argument marks the key as public, not
        // private.
        tokenManager.publicKeys[plan] = RSAKeyParameters(false, modulus, exponent)
    }
}
