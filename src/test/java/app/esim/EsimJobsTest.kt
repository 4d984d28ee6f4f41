package app.esim

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.billing.NetworkManager
import app.billing.PlanType
import app.billing.PrefsStore
import app.billing.TokenManager
import app.billing.TokenStore
import backend.BackendServer
import backend.TestBackend
import com.android.internal.telephony.euicc.IEuiccController
import com.fenretro.pgpp.MainActivity
import com.fenretro.pgpp.UnsubscribeWorker
import com.fenretro.pgpp.VendWorker
import com.fenretro.pgpp.esim.DeleteESIMWorker
import com.fenretro.pgpp.esim.ESIMWorker
import com.fenretro.pgpp.relay.RelayService
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowSubscriptionManager

/**
 * The eSIM jobs and unsubscribe, against the replacement server. Robolectric's EuiccManager and
 * TelephonyManager are the device; the platform's eSIM controller behind EuiccManager records what
 * the app asks of it, and the tests send the result broadcasts the platform would send.
 */
@RunWith(RobolectricTestRunner::class)
class EsimJobsTest {
    companion object {
        // One server for the class: TokenManager fetches its keys once per process.
        val server = TestBackend.server
    }

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PrefsStore(app)
    /**
     * Proxy calls come from worker threads as well as the test thread, so every access locks the
     * list.
     */
    private val euiccCalls = mutableListOf<Pair<String, Array<out Any?>>>()
    private lateinit var tokens: TokenStore
    private lateinit var customer: BackendServer.Customer

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        shadowOf(app.getSystemService(EuiccManager::class.java)).setIsEnabled(true)
        ShadowServiceManager.addBinderService("econtroller", IEuiccController::class.java,
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IEuiccController::class.java)) { _, method, args ->
                synchronized(euiccCalls) { euiccCalls.add(method.name to (args ?: emptyArray())) }
                // Boolean methods get false, since a null cannot be unboxed to a primitive. Every
                // other method gets null.
                if (method.returnType == Boolean::class.javaPrimitiveType) false else null
            } as IEuiccController)
        // Subscription id 7 appears in the release's unique work name and in the delete call's
        // arguments.
        ShadowSubscriptionManager.setDefaultSubscriptionId(7)
        wifi(true)
        // The singletons and receivers, as MainActivity sets them up.
        NetworkManager.getInstance(app)
        TokenStore.instance = TokenStore(app)
        tokens = TokenStore.getInstance()
        // A ready SIM state lets the eSIM jobs proceed.
        shadowOf(Esim.getInstance(app).telephonyManager).setSimState(TelephonyManager.SIM_STATE_READY)
        // Creating TokenManager starts its key fetch, and vend waits for that fetch to finish.
        TokenManager.getInstance(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        listOf(Esim.DownloadReceiver(activity) to "download_subscription",
            Esim.DeleteReceiver(activity) to "delete_subscription",
            Esim.DisableAndDeleteReceiver(activity) to "disable_and_delete_subscription"
        ).forEach { (receiver, action) ->
            // Their coroutines run on the main looper here, so the tests move the clock past the
            // receivers' 50 s waits instead of waiting.
            receiver.javaClass.getDeclaredField("scope").apply { isAccessible = true }
                .set(receiver, CoroutineScope(SupervisorJob() + Dispatchers.Main))
            // The receivers are not exported, so only broadcasts from this app reach them.
            ContextCompat.registerReceiver(activity, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        // Prefs are cleared after the singletons exist, so nothing from an earlier test survives.
        runBlocking { prefs.clearAll() }
        // A paid Pro customer whose tokens the app vends.
        customer = server.createCustomer("PLAN_PRO", null).also { server.pay(it.id) }
        // The credentials go where a completed payment stores them, so the workers act for this
        // customer.
        tokens.edit().putString("pgpp_customer_id", customer.id).putString("pgpp_customer_secret", customer.secret).apply()
        runBlocking { prefs.setPlanState(PlanType.Pro.planKey) }
    }

    private fun wifi(on: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(if (on) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        })
    }

    /** Runs the main looper, moving the clock on, until [done] holds. */
    private fun until(done: () -> Boolean) {
        // Each pass advances the clock 5 s, so a 50 s wait passes in about ten passes. After 20 s
        // of real time the test fails.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
            // Main-looper work, including the receivers' coroutines, runs only when the looper is
            // idled here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        }
    }

    /** Runs the worker off the main thread, which its answers arrive on. */
    private fun run(worker: Worker): Result {
        // The worker blocks on answers that arrive on the main looper, so it runs on its own
        // thread while until drives the looper.
        val result = Executors.newSingleThreadExecutor().submit<Result> { worker.doWork() }
        until { result.isDone }
        return result.get()
    }

    /** The app vends the customer's tokens. */
    private fun vend() {
        // Tokens can be vended only after TokenManager holds the Pro public key.
        until { TokenManager.getInstance(null).publicKeys[PlanType.Pro] != null }
        assertEquals(Result.success(), run(TestListenableWorkerBuilder<VendWorker>(app).build()))
    }

    /**
     * The PendingIntent is the last argument of the most recent call with that name.
     */
    private fun callback(call: String) = synchronized(euiccCalls) { euiccCalls.last { it.first == call } }.second.last() as PendingIntent

    /**
     * The platform's answer: the app's callback intent, sent with a result code and extras;
     * [finished] hears when the app's receiver has finished with it.
     */
    private fun answer(call: String, resultCode: Int, extras: Intent = Intent(), finished: BroadcastReceiver? = null) {
        // The copy keeps the saved target and adds the result extras.
        val intent = Intent(shadowOf(callback(call)).savedIntent).putExtras(extras)
        // Only this app's receivers may hear what the intent carries.
        assertEquals(app.packageName, intent.`package`)
        // An ordered broadcast runs the finished receiver after the app's receiver, with
        // resultCode as the initial result.
        app.sendOrderedBroadcast(intent, null, finished, null, resultCode, null, null)
    }

    private fun <T> read(flow: Flow<T>) = runBlocking { flow.first() }

    @Test
    fun changeIdSpendsATokenDownloadsAndAnOkResultReleasesTheOldEsim() {
        vend()
        tokens.setIccid("89000000000000000001")
        tokens.setNonce("old-nonce")
        runBlocking { prefs.saveChangingId("ID_CHANGING") }

        assertEquals(Result.success(), run(TestListenableWorkerBuilder<ESIMWorker>(app).build()))
        assertNotEquals("89000000000000000001", tokens.getIccid())
        assertEquals("89000000000000000001", tokens.prefs.getString("pgpp_prev_iccid", null))
        assertEquals("old-nonce", tokens.prefs.getString("pgpp_prev_nonce", null))
        // Vending gives 30 tokens, and the change spends one, leaving 29.
        assertEquals(29, tokens.countUnused())
        assertEquals(29, read(prefs.remainingIdsFlow))
        // An IMSI of 0 would mean the callback intent carried none.
        val imsi = shadowOf(callback("downloadSubscription")).savedIntent.getLongExtra("imsi", 0)

        // The broadcast is finished only once the new eSIM is checked and the state stored.
        var changeWhenFinished: String? = null
        answer("downloadSubscription", EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK, finished = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { changeWhenFinished = read(prefs.changingIdFlow) }
        })
        until { changeWhenFinished != null }
        assertEquals("ID_CHANGED", changeWhenFinished)
        assertFalse(read(prefs.esimInProgressFlow))
        assertEquals(imsi.toString(), read(prefs.imsiFlow))
        // The old eSIM's release is unique work named iccid:nonce:subscriptionId.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("89000000000000000001:old-nonce:7").get().size)
    }

    @Test
    fun withoutAnUnusedTokenOrWithOneTheServerRefusesTheChangeFails() {
        // With no tokens vended, the worker fails before any eSIM call.
        assertEquals(Result.failure(), run(TestListenableWorkerBuilder<ESIMWorker>(app).build()))
        assertTrue(euiccCalls.isEmpty())

        // Pro tokens offered for the Core plan: the server refuses them, and nothing stays in progress.
        vend()
        // The tokens were vended for Pro, but the stored plan is now Core.
        runBlocking { prefs.setPlanState(PlanType.Core.planKey) }
        assertEquals(Result.failure(), run(TestListenableWorkerBuilder<ESIMWorker>(app).build()))
        assertEquals("ID_CHANGE_FAILED", read(prefs.changingIdFlow))
        assertFalse(read(prefs.esimInProgressFlow))
        assertTrue(euiccCalls.isEmpty())
    }

    @Test
    fun aFailedInstallIsReportedAndItsTokenComesBack() {
        vend()
        run(TestListenableWorkerBuilder<ESIMWorker>(app).build())
        assertEquals(29, tokens.countUnused())

        // An error result with a reason code stands for a failed install.
        answer("downloadSubscription", EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR,
            Intent().putExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_REASON_CODE, "8.1"))
        // The failure's own resets, run on the main looper, end with the in-progress flag.
        until { read(prefs.remainingIdsFlow) == 30 && !read(prefs.esimInProgressFlow) }
        // The spent token is refunded, back to all 30.
        assertEquals(30, tokens.countUnused())
        assertEquals("ID_CHANGE_FAILED", read(prefs.changingIdFlow))
    }

    @Test
    fun releaseWaitsForOtherEsimWorkAndWifiThenDeletesAndTellsTheServer() {
        vend()
        run(TestListenableWorkerBuilder<ESIMWorker>(app).build())
        val release = TestListenableWorkerBuilder<DeleteESIMWorker>(app).setInputData(workDataOf(
            "iccid" to tokens.getIccid(), "nonce" to tokens.getNonce(), "subscription_id" to 7)).build()
        // The download is still in progress.
        assertEquals(Result.retry(), run(release))
        // Clearing the flag gets past the first retry; with Wi-Fi off the release still retries.
        runBlocking { prefs.saveEsimInProgress(false) }
        wifi(false)
        assertEquals(Result.retry(), run(release))
        wifi(true)

        assertEquals(Result.success(), run(release))
        until { euiccCalls.any { it.first == "deleteSubscription" } }
        // The second argument of the delete call is the subscription id.
        assertEquals(7, euiccCalls.last().second[1])
        // A resolvable error first only asks the user: nothing is marked failed, and no second release.
        answer("deleteSubscription", EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR,
            Intent().putExtra("android.telephony.euicc.extra.EMBEDDED_SUBSCRIPTION_RESOLUTION_INTENT",
                PendingIntent.getActivity(app, 0, Intent("resolve"), PendingIntent.FLAG_IMMUTABLE)))
        // The resolvable error is handled in full before the OK answer is sent.
        shadowOf(Looper.getMainLooper()).idle()
        answer("deleteSubscription", EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK)
        until { ShadowLog.getLogsForTag("ESIM").any { it.msg == "delete imsi response: {\"released\":true}" } }
        until { !read(prefs.esimInProgressFlow) }
        assertEquals("ID_CHANGED", read(prefs.changingIdFlow))
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("${tokens.getIccid()}:${tokens.getNonce()}:7").get().isEmpty())
        // Exactly one release ran.
        assertEquals(1, ShadowLog.getLogsForTag("ESIM").count { it.msg.startsWith("Releasing iccid") })
    }

    @Test
    fun aReleaseInAProcessWithoutTheEsimSingletonFailsRatherThanHangs() {
        // MainActivity, which creates the singleton, has not run in this process.
        Esim::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // With no singleton, the worker must return failure instead of waiting for it.
        assertEquals(Result.failure(), run(TestListenableWorkerBuilder<DeleteESIMWorker>(app)
            .setInputData(workDataOf("iccid" to "89000000000000000004", "nonce" to "n", "subscription_id" to 7)).build()))
    }

    @Test
    fun unsubscribeCancelsAtTheBackendAndClearsEverything() {
        vend()
        tokens.setIccid("89000000000000000002")
        tokens.setNonce("current-nonce")
        runBlocking { prefs.setSubscriptionState("SUBSCRIBED") }
        // A running relay lets the test check that unsubscribing stops it.
        Robolectric.buildService(RelayService::class.java).create().startCommand(0, 1)
        assertTrue(RelayService.isRunning())

        assertEquals(Result.success(), run(TestListenableWorkerBuilder<UnsubscribeWorker>(app).build()))
        // A null paidUntil means the backend cancelled the subscription.
        assertNull(customer.paidUntil)
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("PLAN_UNSUBSCRIBED", read(prefs.subscriptionPlanFlow))
        assertEquals("ONBOARDING", read(prefs.subscriptionStateFlow))
        // Of the token store, only the token set key is left.
        assertEquals(setOf("token"), tokens.prefs.all.keys)
        // The token set empties in the background, so the test waits for it.
        until { tokens.countUnused() == 0 }
        assertEquals(WorkInfo.State.CANCELLED,
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("fenretro_vend_worker").get().single().state)
        assertEquals(false, RelayService.isRunning())
        // The eSIM is switched off, then deleted.
        until { euiccCalls.any { it.first == "switchToSubscription" } }
        // Switching to the invalid subscription id disables the eSIM before it is deleted.
        assertEquals(SubscriptionManager.INVALID_SUBSCRIPTION_ID, euiccCalls.last().second[1])
        answer("switchToSubscription", EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK)
        until { euiccCalls.any { it.first == "deleteSubscription" } }
        assertEquals(7, euiccCalls.last().second[1])
    }

    @Test
    fun aBackendErrorRetriesTheUnsubscribeWithNothingCleared() {
        vend()
        tokens.setIccid("89000000000000000003")
        // A wrong secret makes the backend refuse the cancel.
        tokens.edit().putString("pgpp_customer_secret", "wrong").apply()

        assertEquals(Result.retry(), run(TestListenableWorkerBuilder<UnsubscribeWorker>(app).build()))
        assertEquals(customer.id, tokens.prefs.getString("pgpp_customer_id", null))
        assertEquals("89000000000000000003", tokens.getIccid())
        // All 30 tokens are still unused: the failed unsubscribe spent and cleared nothing.
        assertEquals(30, tokens.countUnused())
        assertEquals(PlanType.Pro.planKey, read(prefs.subscriptionPlanFlow))
        assertTrue(euiccCalls.isEmpty())
    }
}
