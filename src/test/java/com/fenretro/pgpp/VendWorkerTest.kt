package com.fenretro.pgpp

import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.billing.HexUtil
import app.billing.NetworkManager
import app.billing.PlanType
import app.billing.PrefsStore
import app.billing.TokenManager
import app.billing.TokenStore
import app.billing.VendTokens
import backend.BackendServer
import backend.TestBackend
import java.math.BigInteger
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.RSAPublicKeySpec
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VendWorkerTest {
    /**
     * Shared server: TokenManager keeps the keys of the first server it asked.
     */
    private val server = TestBackend.server

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var tokenStore: TokenStore

    @Before
    fun setUp() {
        // SynchronousExecutor runs WorkManager's bookkeeping inline, so enqueued work is visible
        // at once.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        NetworkManager.getInstance(app)
        // Installed as TokenStore.instance so this test and the worker go through the same store.
        tokenStore = TokenStore(app).also { TokenStore.instance = it }
        tokenStore.edit().clear().apply()
        // Waits for the plans' public keys to be fetched; two plans have keys.
        idleUntil { TokenManager.getInstance(app).publicKeys.size == 2 }
        runBlocking { PrefsStore(app).setPlanState(PlanType.Pro.planKey) }
    }

    private fun storeCustomer(paid: Boolean): BackendServer.Customer {
        val customer = server.createCustomer(PlanType.Pro.label, null)
        if (paid) server.pay(customer.id)
        tokenStore.edit().putString("pgpp_customer_id", customer.id).putString("pgpp_customer_secret", customer.secret).apply()
        return customer
    }

    /** Runs the worker off the main thread, which answers Volley and Dispatchers.Main meanwhile. */
    private fun runWorker(): Result {
        val worker = TestListenableWorkerBuilder<VendWorker>(app).build()
        // doWork blocks, so it runs on another thread while idleUntil turns the main looper.
        val result = Executors.newSingleThreadExecutor().submit<Result> { worker.doWork() }
        idleUntil { result.isDone }
        return result.get()
    }

    private fun idleUntil(done: () -> Boolean) {
        // A 30 s cap: the loop gives up at the deadline and the caller's assertions report the
        // failure.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun vendStoresRankVerifiedTokensSavesCountAndInvoiceTimeAndSchedulesTheNextRun() {
        val customer = storeCustomer(paid = true)
        assertEquals(Result.success(), runWorker())

        val key = TokenManager.getInstance(null).publicKeys[PlanType.Pro]!!
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(key.modulus, key.exponent))
        // Modulus length in bytes, rounded up; a 2048-bit modulus gives 256.
        val k = (key.modulus.bitLength() + 7) / 8
        val tokens = tokenStore.getTokens()
        // One token per rank of the plan.
        assertEquals(PlanType.Pro.rank, tokens.size)
        for (token in tokens) {
            val verifier = Signature.getInstance("RSASSA-PSS")
            // SHA-384 for the hash and for MGF1, salt length 0, trailer field 1.
            verifier.setParameter(PSSParameterSpec("SHA-384", "MGF1", MGF1ParameterSpec.SHA384, 0, 1))
            verifier.initVerify(publicKey)
            verifier.update(token.value)
            // The signature is left-padded with zero bytes to the modulus length, since a shorter
            // one may lack leading zeros.
            assertTrue(!token.isUsed && verifier.verify(ByteArray(k - token.signature.size) + token.signature))
        }
        val prefs = PrefsStore(app)
        assertEquals(PlanType.Pro.rank, runBlocking { prefs.remainingIdsFlow.first() })
        assertEquals(customer.paidUntil.toString(), runBlocking { prefs.nextInvoiceTimeFlow.first() })
        val next = WorkManager.getInstance(app).getWorkInfosForUniqueWork("fenretro_vend_worker").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), next.map { it.state })
    }

    @Test
    fun refusedVendRetriesAndStoresNothingThenReusesTheTokensInFlightAndDropsATamperedSignature() {
        val customer = storeCustomer(paid = false)
        // Unpaid: the vend is refused, the worker asks to retry, and the blinded tokens stay in
        // flight.
        assertEquals(Result.retry(), runWorker())
        assertEquals(0, tokenStore.getTokens().size)
        val inFlight = tokenStore.prefs.getStringSet("pgpp_tokens_in_flight", null)!!
            .map { Json.decodeFromString<PresignedToken>(it) }

        server.pay(customer.id)
        // After paying, the retry reuses the in-flight tokens rather than making new ones.
        assertEquals(Result.success(), runWorker())
        val stored = tokenStore.getTokens()
        assertEquals(inFlight.map { it.value.toList() }.toSet(), stored.map { it.value.toList() }.toSet())

        // The server's blind signature is the stored one times the blinding factor; the same answer
        // again, with one of two signatures altered, stores only the intact token.
        tokenStore.edit().remove("token").apply()
        val signedTokens = JSONArray(inFlight.take(2).mapIndexed { altered, p ->
            val s = BigInteger(1, stored.first { it.value.contentEquals(p.value) }.signature)
            // s·r mod n is the blind signature; index 1 gets +1, so only the first unblinds to a
            // valid signature.
            val blindSignature = s.multiply(p.blindingFactor).mod(p.modulus).add(BigInteger.valueOf(altered.toLong()))
            JSONObject().put("blinded_token", HexUtil.bytesToHex(p.blindedValue))
                .put("signature", "%0${2 * ((p.modulus.bitLength() + 7) / 8)}x".format(blindSignature))
        })
        val answer = JSONObject().put("next_invoice_time", customer.paidUntil.toString()).put("signed_tokens", signedTokens)
        runBlocking {
            // The in-flight map is keyed by hex blinded value, the same form as the answer's
            // blinded_token.
            VendTokens(answer, PrefsStore(app), TokenManager.getInstance(null),
                inFlight.associateBy { HexUtil.bytesToHex(it.blindedValue) }, tokenStore, null).vend()
        }
        assertEquals(listOf(inFlight[0].value.toList()), tokenStore.getTokens().map { it.value.toList() })
    }
}
