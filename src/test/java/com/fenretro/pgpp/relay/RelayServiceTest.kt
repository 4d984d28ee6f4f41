package com.fenretro.pgpp.relay

import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import app.billing.NetworkManager
import app.billing.PrefsStore
import app.relay.ui.DnsFilterToggleLambda
import app.relay.ui.RelayChoiceClickAction
import app.relay.ui.SplitToggleHandler
import backend.TestBackend
import fenretro.Fenretro
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class RelayServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PrefsStore(app)
    private val server = TestBackend.server

    @Before
    fun setUp() {
        NetworkManager.getInstance(app)
        runBlocking { prefs.clearAll() }
    }

    @After
    fun tearDown() {
        // Stops the relay even if a test failed while it ran, so the next test starts with it off.
        RelayService.hardStop()
        // Stores edited from the main dispatcher finish there; let them before the next test.
        repeat(25) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Starts the relay as MainActivity does once the user has consented (request 1001, RESULT_OK). */
    private fun startRelay(state: String): ServiceController<RelayService> {
        runBlocking { prefs.setSubscriptionState(state) }
        // startService only records the intent; buildService with it then runs create and
        // onStartCommand with start id 1.
        app.startService(Intent(app, RelayService::class.java))
        return Robolectric.buildService(RelayService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
    }

    private fun stopRelay(relay: ServiceController<RelayService>) =
        relay.withIntent(Intent(app, RelayService::class.java).setAction("StopService")).startCommand(0, 2)

    /** Idles the main looper, where Volley answers and the stores are saved, until [read] gives [expected]. */
    private fun <T> await(expected: T, read: () -> T) {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls up to 10 s; the final assertEquals reports the last value read.
        while (read() != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(expected, read())
    }

    private fun <T> stored(flow: Flow<T>): T = runBlocking { flow.first() }

    @Test
    fun relayRunsAfterConsentAndStopsOnTheSwitch() {
        val relay = startRelay("SUBSCRIBED")
        assertTrue(RelayService.isRunning())
        // Preferences were cleared, so this is the relay choice used when none is stored.
        assertEquals("fastest.nodes.example", Fenretro.connectedHost())
        await(true) { stored(prefs.relayConnectedFlow) }

        stopRelay(relay)
        assertFalse(RelayService.isRunning())
        assertEquals("", Fenretro.connectedHost())
        await(false) { stored(prefs.relayConnectedFlow) }
        assertTrue(shadowOf(relay.get()).isStoppedBySelf)
    }

    @Test
    fun relayIsRefusedToAUserOnNoRelayPlan() {
        startRelay("ONBOARDING")
        assertFalse(RelayService.isRunning())
        assertEquals("", Fenretro.connectedHost())
    }

    @Test
    fun relaySettingsApplyToTheRunningRelay() {
        startRelay("SUBSCRIBED")
        // The main dispatcher, as on the screens; its work runs only while await idles the looper.
        val scope = CoroutineScope(Dispatchers.Main)

        RelayChoiceClickAction(scope, mutableStateOf(true), "Random", prefs, app)()
        await("random.nodes.example") { Fenretro.connectedHost() }
        assertEquals("Random", stored(prefs.relayChoiceFlow))

        DnsFilterToggleLambda(Ref.BooleanRef(), scope, prefs)(false)
        assertFalse(Fenretro.isDNSFilterEnabled())
        await(false) { stored(prefs.relayDnsFilteringFlow) }

        SplitToggleHandler("com.example.mail", emptySet(), scope, prefs, app, "restart")(true)
        assertEquals(setOf("com.example.mail"), RelayService.splitApps)
        await(setOf("com.example.mail")) { stored(prefs.exemptAppsFlow) }
    }

    /** Sends a usage report for the app's id straight to the backend and returns its answer. */
    private fun backendUsage(usage: Long): Int {
        val connection = URL("${server.baseUrl}/relay-free-usage").openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.outputStream.use {
            it.write(JSONObject().put("id", EMPTY_SHA256).put("usage", usage).toString().toByteArray())
        }
        return JSONObject(connection.inputStream.reader().readText()).getInt("usage")
    }

    @Test
    fun freePlanUsageIsCountedSavedAndReported() {
        // Preloads the backend's count before the relay starts, so the start has to fetch it.
        backendUsage(250_000_000L)
        val relay = startRelay("FREE")
        // The backend's count (a tenth of the cap) comes back into the store and the engine.
        await(250_000_000L) { Fenretro.meteredInBytes() }
        assertEquals(2_500_000_000L, Fenretro.meteredLimit())
        await(250_000_000L) { stored(prefs.relayMeteredInByteCountFlow) }

        // The engine carries 750 MB in and 1 kB out.
        Fenretro.configMetered(true, 2_500_000_000L, 1_000_000_000L, 1_000L)
        // Stopping saves the engine's counts to the store and reports them to the backend.
        stopRelay(relay)
        await(1_000_000_000L) { stored(prefs.relayMeteredInByteCountFlow) }
        await(1_000L) { stored(prefs.relayMeteredOutByteCountFlow) }
        // 1,000,000,000 in plus 1,000 out is four tenths of the 2,500,000,000 cap, counted as the
        // 250,000,000 was.
        await(4) { backendUsage(-1) }
    }

    private companion object {
        const val EMPTY_SHA256 = "e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855"
    }
}
