/*
 * Stand-in for the app's servers (https://api.service.example, https://api.esim-service.example,
 * https://backend.nodes.example), which can't be had here. A small HTTP server on 127.0.0.1 with
 * the same endpoints: the app reaches it when the setting pgpp.backend.url holds its baseUrl (see
 * app.billing.NetworkManager). It keeps its state in memory: one RSA key pair per plan of rank
 * above zero, the customers, the spent tokens, the eSIMs handed out and the relay usage counts.
 * Billing answers unpaid: a customer's subscription is paid only after a test calls pay().
 */
package backend

import app.billing.PlanType
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.HexFormat
import org.json.JSONArray
import org.json.JSONObject

class BackendServer {

    class Customer(val id: String, val secret: String, val plan: PlanType) {
        var paidUntil: Instant? = null
        val signedThisPeriod = mutableSetOf<String>()
    }

    /** A refusal: answered with this 4xx status and {"error": message}. */
    private class Refused(val status: Int, message: String) : Exception(message)

    private val random = SecureRandom()
    private val keys: Map<PlanType, KeyPair> = PlanType.values().filter { it.rank > 0 }.associateWith {
        KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    }
    private val customers = mutableMapOf<String, Customer>()
    private val spentTokens = mutableSetOf<String>()
    private val esims = mutableMapOf<Pair<String, String>, String>()
    private val relayUsage = mutableMapOf<String, Long>()

    /** Discount codes /create-customer accepts; none unless a test adds one. */
    val discountCodes = mutableSetOf<String>()

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** Starts serving and returns [baseUrl], the value for the setting pgpp.backend.url. */
    fun start(): String {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return baseUrl
    }

    fun stop() = server.stop(0)

    @Synchronized
    fun createCustomer(planLabel: String, discountCode: String?): Customer {
        val plan = PlanType.values().firstOrNull { it.label == planLabel && it != PlanType.Unsubscribed }
            ?: throw Refused(400, "unknown plan $planLabel")
        if (discountCode != null && discountCode !in discountCodes) throw Refused(402, "unknown discount code")
        val customer = Customer("cus_" + hex(12), hex(32), plan)
        customers[customer.id] = customer
        return customer
    }

    /** Marks the customer's subscription paid for one 30-day period from now. */
    @Synchronized
    fun pay(customerId: String) {
        val customer = customers.getValue(customerId)
        customer.paidUntil = Instant.now().plus(Duration.ofDays(30)).truncatedTo(ChronoUnit.SECONDS)
        customer.signedThisPeriod.clear()
    }

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val (status, reply) = try {
            val query = exchange.requestURI.query.orEmpty().split("&")
                .associate { it.substringBefore("=") to it.substringAfter("=") }
            val body = exchange.requestBody.readBytes().decodeToString()
            val request = if (body.isBlank()) JSONObject() else JSONObject(body)
            200 to route(exchange, query, request)
        } catch (refused: Refused) {
            refused.status to JSONObject().put("error", refused.message)
        } catch (malformed: Exception) {
            400 to JSONObject().put("error", malformed.toString())
        }
        val bytes = reply.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange, query: Map<String, String>, request: JSONObject): JSONObject =
        when (exchange.requestURI.path) {
            "/public-key" -> {
                val key = keyOf(PlanType.values().firstOrNull { it.planKey == query["plan"] })
                    ?: throw Refused(404, "no key for plan ${query["plan"]}")
                JSONObject().put("modulus", key.modulus.toString(16)).put("exponent", key.publicExponent.toString(16))
            }
            "/create-customer" -> {
                val customer = createCustomer(request.getString("stripe_plan"),
                    request.optString("discount_code").ifEmpty { null })
                JSONObject().put("customer_id", customer.id).put("customer_secret", customer.secret)
                    .put("payment_intent", "pi_${hex(12)}_secret_${hex(12)}").put("ephemeral_key", "ek_" + hex(16))
            }
            "/cancel-subscription" -> {
                customerOf(request).paidUntil = null
                JSONObject().put("status", "canceled")
            }
            "/vend" -> vend(customerOf(request), request.getJSONArray("tokens"))
            "/discard" -> {
                val tokens = request.getJSONArray("tokens")
                for (i in 0 until tokens.length()) spentTokens.add(tokens.getString(i).lowercase())
                JSONObject().put("discarded", tokens.length())
            }
            "/imsi" -> imsi(request)
            "/report-esim" -> {
                // The download failed: the token spent on that eSIM is given back.
                val token = esims.remove(request.getString("iccid") to request.getString("nonce"))
                token?.let { spentTokens.remove(it) }
                JSONObject().put("token", token ?: "")
            }
            "/delete-imsi" -> {
                esims.remove(request.getString("iccid") to request.getString("nonce"))
                    ?: throw Refused(404, "unknown eSIM")
                JSONObject().put("released", true)
            }
            "/my-ip" -> JSONObject().put("ip", exchange.remoteAddress.address.hostAddress)
            "/relay-free-usage" -> {
                // Counts bytes per id; a negative usage only asks. The answer is in tenths of the
                // 2.5 GB free cap.
                val id = request.getString("id")
                val usage = request.getLong("usage")
                val total = relayUsage.getOrDefault(id, 0L) + usage.coerceAtLeast(0L)
                relayUsage[id] = total
                JSONObject().put("usage", total * 10 / 2_500_000_000L)
            }
            else -> throw Refused(404, "no such endpoint")
        }

    private fun vend(customer: Customer, tokens: JSONArray): JSONObject {
        val paidUntil = customer.paidUntil
        if (paidUntil == null || Instant.now() >= paidUntil) throw Refused(402, "subscription not paid")
        val key = keyOf(customer.plan) ?: throw Refused(400, "plan ${customer.plan} has no tokens")
        val privateKey = keys.getValue(customer.plan).private as RSAPrivateKey
        val blinded = (0 until tokens.length()).map { tokens.getString(it) }
        // A retry may resend the same blinded values; only new ones count against the plan's rank.
        if ((customer.signedThisPeriod + blinded).size > customer.plan.rank) throw Refused(429, "too many tokens")
        val k = (key.modulus.bitLength() + 7) / 8
        val signed = JSONArray()
        for (hexValue in blinded) {
            val value = BigInteger(hexValue, 16)
            if (hexValue.length != 2 * k || value >= key.modulus) throw Refused(400, "bad blinded token")
            val signature = value.modPow(privateKey.privateExponent, key.modulus)
            signed.put(JSONObject().put("blinded_token", hexValue).put("signature", "%0${2 * k}x".format(signature)))
        }
        customer.signedThisPeriod.addAll(blinded)
        return JSONObject().put("next_invoice_time", paidUntil.toString()).put("signed_tokens", signed)
    }

    private fun imsi(request: JSONObject): JSONObject {
        val token = request.getString("payment_token").lowercase()
        val key = keyOf(PlanType.values().firstOrNull { it.planKey == request.getString("plan") })
            ?: throw Refused(400, "plan has no tokens")
        if (token in spentTokens) throw Refused(409, "token already spent")
        // The client may send a signature shorter than k bytes: left-pad it to k.
        val k = (key.modulus.bitLength() + 7) / 8
        val signature = HexFormat.of().parseHex(request.getString("signature"))
        val verifier = Signature.getInstance("RSASSA-PSS").apply {
            setParameter(PSSParameterSpec("SHA-384", "MGF1", MGF1ParameterSpec.SHA384, 0, 1))
            initVerify(key)
            update(HexFormat.of().parseHex(token))
        }
        if (signature.size > k || !verifier.verify(ByteArray(k - signature.size) + signature)) {
            throw Refused(403, "bad token signature")
        }
        spentTokens.add(token)
        val iccid = "89" + digits(17)
        val nonce = hex(16)
        esims[iccid to nonce] = token
        return JSONObject().put("lpa", "1\$smdp.esim-service.example\$" + hex(8).uppercase())
            .put("iccid", iccid).put("nonce", nonce).put("imsi", ("99999" + digits(10)).toLong())
    }

    private fun customerOf(request: JSONObject): Customer {
        val customer = customers[request.getString("customer_id")]
        if (customer == null || customer.secret != request.getString("customer_secret")) {
            throw Refused(401, "unknown customer")
        }
        return customer
    }

    private fun keyOf(plan: PlanType?): RSAPublicKey? = plan?.let { keys[it]?.public as RSAPublicKey? }

    private fun hex(bytes: Int) = HexFormat.of().formatHex(ByteArray(bytes).also { random.nextBytes(it) })

    private fun digits(count: Int) = (1..count).joinToString("") { random.nextInt(10).toString() }

    companion object {
        /** Starts the server, sets pgpp.backend.url to it for this process and prints it. */
        @JvmStatic
        fun main(args: Array<String>) {
            val url = BackendServer().start()
            System.setProperty("pgpp.backend.url", url)
            println("pgpp.backend.url=$url")
        }
    }
}
