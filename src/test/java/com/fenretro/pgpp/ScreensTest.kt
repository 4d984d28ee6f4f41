package com.fenretro.pgpp

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.billing.ComposeTree
import app.billing.PlanType
import app.billing.PrefsStore
import app.billing.SaveImsiCoroutine
import app.billing.currentImsiKey
import app.billing.dataStore
import app.relay.ui.UpdateRelayMeteredByteCountInDataStore
import backend.TestBackend
import com.fenretro.pgpp.esim.ESIMWorker
import com.fenretro.pgpp.relay.RelayService
import fenretro.Fenretro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService

/** The home and settings screens of a subscribed Pro user, driven through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PrefsStore(app)
    private lateinit var tree: ComposeTree

    @Before
    fun setUp() {
        // Touched only for its init: starts the server and sets its URL before any launch.
        TestBackend.server
        // The relay choice menu is a popup.
        ComposeTree.endInfiniteAnimations()
        // Work is enqueued and never run: the tests read what the screens enqueue.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor {}.build(),
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
        runBlocking {
            prefs.clearAll()
            prefs.setSubscriptionState("SUBSCRIBED")
            prefs.setPlanState(PlanType.Pro.planKey)
        }
    }

    @After
    fun tearDown() {
        ComposeTree.destroyStarted()
        // The next test starts on a fresh main looper: the screens' edits are let through first.
        store { clearAll() }
        ComposeTree.restoreInfiniteAnimations()
    }

    private fun launch(): MainActivity {
        val activity = ComposeTree.mainActivity()
        tree = ComposeTree(activity)
        // The relay header shows that the subscribed user's home screen has rendered.
        tree.waitFor { tree.has(app.getString(R.string.relay_header)) }
        return activity
    }

    /**
     * Stores from another thread while the main looper runs: the screens' own edits, queued before
     * it, run their transforms on the main thread.
     */
    private fun store(block: suspend PrefsStore.() -> Unit) {
        val write = CoroutineScope(Dispatchers.IO).async { prefs.block() }
        // waitFor keeps the main looper turning until the write completes, so queued edits ahead
        // of it can finish.
        tree.waitFor { write.isCompleted }
    }

    private fun <T> assertStored(expected: T, read: suspend PrefsStore.() -> T) {
        // Polls first so the screens' writes can land, then asserts so a write that never came
        // fails with both values.
        tree.waitFor { runBlocking { prefs.read() } == expected }
        assertEquals(expected, runBlocking { prefs.read() })
    }

    /**
     * WorkManager tags each request with its worker's class name, so the tag finds what the
     * screens enqueued.
     */
    private fun work(worker: Class<*>) = WorkManager.getInstance(app).getWorkInfosByTag(worker.name).get()

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun clickInAnyWindow(text: String) {
        tree.waitFor { tree.windowNodes().any { text in it.texts() } }
        // The last match is taken so a popup or dialog, added after the screen, wins over the same
        // text behind it.
        tree.click(tree.windowNodes().last { text in it.texts() })
    }

    private fun List<SemanticsNode>.checkbox() = first { it.config.getOrNull(SemanticsProperties.Role) == Role.Checkbox }

    @Test
    fun homeShowsTheCardsAndTheIdButtonChangesTheIdOnlyWhileIdsRemain() {
        // Mobile data only: the change starts without Wi-Fi, which the host does not have.
        runBlocking { prefs.savePublicIp("192.0.2.10"); prefs.saveMobileDataOnly(true) }
        launch()
        assertTrue(tree.has(app.getString(R.string.mobile_header)) && tree.has("192.0.2.10"))

        // With no remaining IDs the click only shows a dialog and enqueues nothing.
        tree.click("ID_CHANGED")
        assertEquals(app.getString(R.string.change_mobile_number_dialog_msg),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertTrue(work(ESIMWorker::class.java).isEmpty())

        // Three IDs left: the same click now starts the change and enqueues one ESIMWorker.
        store { saveRemainingIds(3) }
        tree.click("ID_CHANGED")
        tree.waitFor { tree.has("ID_CHANGING") }
        assertTrue(tree.has("ID_CHANGING"))
        assertEquals(1, work(ESIMWorker::class.java).size)
    }

    @Test
    fun theImsiCardShowsTheStoredImsiAndWhileRoamingIsOffAChipToItsSettings() {
        // Stored the way the app stores it, so the card reads it from its own key.
        runBlocking { app.dataStore.edit(SaveImsiCoroutine("001010123451234")::run) }
        val activity = launch()
        // Only the last four digits are shown, e.g. 001010123451234 shows as [...1234].
        tree.waitFor { tree.has("[...1234]") }
        assertTrue(tree.has("[...1234]"))
        shadowOf(activity).clearNextStartedActivities()
        tree.click(app.getString(R.string.enable_roaming))
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // Without an IMSI the card turns to the warning and the roaming chip disappears.
        store { context.dataStore.edit { it.remove(currentImsiKey) } }
        tree.waitFor { tree.has(app.getString(R.string.non_pgpp_warning)) }
        assertFalse(tree.has(app.getString(R.string.enable_roaming)))
    }

    @Test
    fun theRelaySwitchAsksForConsentThenRunsTheRelayAndStopsIt() {
        val consent = Intent("android.net.vpn.PREPARE")
        // A non-null prepare intent means consent is still needed, so the switch must start it for
        // a result.
        ShadowVpnService.setPrepareResult(consent)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // An active network with internet and no VPN, as the relay switch sees it.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val activity = launch()

        tree.switch(0)
        // Skips other started activities until the consent request, code 1001.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.requestCode == 1001 }
        assertEquals(consent, request.intent)
        // Granting consent is what makes the activity start RelayService.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(RelayService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)

        tree.waitFor { tree.switches() == listOf(true to true) }
        // After the stop request the switch pings the relay host, which a host without ping refuses.
        runCatching { tree.switch(0) }
        assertEquals("StopService", shadowOf(activity).nextStartedService.action)
    }

    @Test
    fun settingsShowThePlanAndSaveAndApplyWhatTheirControlsChange() {
        // An installed package with a label, so the exempt-apps list has a Notes row to tick.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.example.notes"
            applicationInfo = ApplicationInfo().apply { packageName = "org.example.notes"; nonLocalizedLabel = "Notes" }
        })
        launch()
        tree.click(app.getString(R.string.bottom_nav_settings))
        assertTrue(tree.has("PRO"))

        tree.click(app.getString(R.string.remove_button))
        // The confirm button is in a dialog window, hence clickInAnyWindow.
        clickInAnyWindow(app.getString(R.string.unsubscribe_alert_ok))
        assertStored("UNSUBSCRIBING") { subscriptionStateFlow.first() }
        // Enqueued and never run, because of the executor set up in setUp.
        assertEquals(1, work(UnsubscribeWorker::class.java).size)

        tree.switch(0)
        assertStored(true) { mobileDataOnlyFlow.first() }

        tree.click(app.getString(R.string.relay_choice_menu_header))
        clickInAnyWindow(app.getString(R.string.relay_choice_menu_random))
        assertStored("Random") { relayChoiceFlow.first() }
        // The choice is applied to RelayService at once, besides being stored.
        assertEquals("random.nodes.example", RelayService.relayHost)

        // The DNS filtering checkbox is the first checkbox on the settings screen.
        tree.click(tree.nodes().checkbox())
        assertFalse(Fenretro.isDNSFilterEnabled())
        assertStored(false) { relayDnsFilteringFlow.first() }

        tree.click(app.getString(R.string.exempt_apps))
        tree.waitFor { tree.windowNodes().any { "Notes" in it.texts() } }
        var row = tree.windowNodes().first { "Notes" in it.texts() }
        // Climbs from the label to the nearest ancestor row that also holds a checkbox.
        while (tree.all(row).none { it.config.getOrNull(SemanticsProperties.Role) == Role.Checkbox }) row = row.parent!!
        tree.click(tree.all(row).checkbox())
        assertEquals(setOf("org.example.notes"), RelayService.splitApps)
        assertStored(setOf("org.example.notes")) { exemptAppsFlow.first() }
    }

    @Test
    fun theFreePlansUsageCardShowsTheCountsAgainstTheLimitAndItsChipOpensThePlans() {
        launch()
        // A usage report stores the counts and configures the metered limit, which it stores too.
        UpdateRelayMeteredByteCountInDataStore(app, 300_000_000L, 200_000_000L, true)
        tree.waitFor { runBlocking { prefs.relayMeteredLimitFlow.first() } > 0 }
        // The usage card belongs to the free plan, so the state is switched after the counts are
        // stored.
        store { setSubscriptionState("FREE") }
        tree.waitFor { tree.has("500MB / 2500MB") }
        assertTrue(tree.has("500MB / 2500MB"))

        tree.click(app.getString(R.string.relay_upgrade))
        // The chip leaves home for the purchase screen.
        assertTrue(tree.has(app.getString(R.string.purchase_btn)) && !tree.has(app.getString(R.string.relay_header)))
    }
}
