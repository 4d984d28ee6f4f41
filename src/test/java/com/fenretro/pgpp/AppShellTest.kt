package com.fenretro.pgpp

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.billing.ComposeTree
import app.billing.PlanType
import app.billing.PrefsStore
import app.billing.isEnabled
import backend.TestBackend
import com.stripe.android.paymentsheet.PaymentSheetContract
import com.stripe.android.paymentsheet.PaymentSheetResult
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Touched only for its init, so the server runs and the URL is set before MainActivity
        // launches.
        TestBackend.server
        // Paired with restoreInfiniteAnimations in tearDown; both must stay even if a test fails.
        ComposeTree.endInfiniteAnimations()
        // Workers run off the main thread, as on a device (MainActivity enqueues VendWorker).
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build(),
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
        // Each test starts from empty preferences, so a first launch lands on onboarding.
        runBlocking { PrefsStore(app).clearAll() }
    }

    @After
    fun tearDown() {
        ComposeTree.destroyStarted()
        ComposeTree.restoreInfiniteAnimations()
    }

    private fun launch(): Pair<MainActivity, ComposeTree> {
        val activity = ComposeTree.mainActivity()
        return activity to ComposeTree(activity)
    }

    /**
     * Both the subscription state and the plan are stored; with them a launch opens on home
     * instead of onboarding.
     */
    private fun subscribe() = runBlocking {
        PrefsStore(app).setSubscriptionState("SUBSCRIBED")
        PrefsStore(app).setPlanState(PlanType.Core.planKey)
    }

    /**
     * Matches the dialog by its header text across every window, not only the activity's tree.
     */
    private fun ComposeTree.firstRunDialogShown() = windowNodes().any {
        it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == app.getString(R.string.firstrun_alert_header)
    }

    @Test
    fun aNewUserLandsOnOnboardingAndASubscribedUserOnHome() {
        val (activity, onboarding) = launch()
        assertFalse(onboarding.has(activity.getString(R.string.bottom_nav_home)))
        // The first onboarding page has exactly one icon button; single() fails if that changes.
        onboarding.click(onboarding.iconButtons().single())
        assertTrue(onboarding.has(activity.getString(R.string.privacy_policy)))

        subscribe()
        val (_, home) = launch()
        assertTrue(home.has(activity.getString(R.string.public_ip_name)))
        assertTrue(home.has(activity.getString(R.string.bottom_nav_settings)))
        assertFalse(home.firstRunDialogShown())
    }

    @Test
    fun afterACompletedPurchaseTheOnboardingLeadsHomeWhichShowsTheFirstRunDialog() {
        // The active network is made to report Wi-Fi transport before the activity launches.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // PaymentSheet answers Completed without showing anything; finally puts Canceled back so
        // later tests see no purchase.
        PaymentSheetContract.answerForTests = PaymentSheetResult.Completed
        try {
            val (activity, tree) = launch()
            // The clicked page's button keeps the focus, and with it its page: the new page's is last.
            repeat(2) { tree.click(tree.iconButtons().last()) }
            tree.click("Accept")
            tree.switch(2)
            repeat(2) { tree.click(tree.iconButtons().last()) }
            tree.click("Purchase: PLAN_RELAY")
            // The purchase is stored asynchronously, so the test waits on the stored state rather
            // than on the screen.
            tree.waitFor { runBlocking { PrefsStore(app).subscriptionStateFlow.first() } == "SUBSCRIBED" }

            tree.click(tree.iconButtons().last())
            tree.waitFor { tree.has(activity.getString(R.string.public_ip_name)) }
            assertTrue(tree.firstRunDialogShown())
        } finally {
            PaymentSheetContract.answerForTests = PaymentSheetResult.Canceled
            isEnabled = false
        }
    }

    @Test
    fun theBottomBarAndTheOverflowMenuNavigateAndOpenTheLinks() {
        subscribe()
        val (activity, tree) = launch()
        val home = activity.getString(R.string.public_ip_name)
        val settings = activity.getString(R.string.subscription_header)

        tree.click(activity.getString(R.string.bottom_nav_settings))
        assertTrue(tree.has(settings) && !tree.has(home))
        tree.click(activity.getString(R.string.bottom_nav_home))
        assertTrue(tree.has(home) && !tree.has(settings))

        // The menu is a popup window of its own: its items are read from that window.
        fun menu(): List<SemanticsNode> {
            // Opens the overflow menu afresh by its content description; the returned nodes belong
            // to that popup only.
            tree.click(tree.nodes().first {
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(activity.getString(R.string.menu)) == true
            })
            // The newest window known to the window manager is the popup just opened.
            val popup = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.last() as ViewGroup
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
            // Unmerged nodes, so each item's own Text is visible to item().
            return all((popup.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        }
        fun List<SemanticsNode>.item(label: Int) = first {
            it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == activity.getString(label)
        }

        tree.click(menu().item(R.string.settings))
        assertTrue(tree.has(settings) && !tree.has(home))
        tree.click(menu().item(R.string.bottom_nav_home))
        assertTrue(tree.has(home) && !tree.has(settings))

        // Drops earlier intents so each nextStartedActivity is the one started by the click before
        // it.
        shadowOf(activity).clearNextStartedActivities()
        // One menu opening serves all four link items below.
        val items = menu()
        for ((label, link) in listOf(R.string.about to R.string.about_link,
                R.string.privacy_policy to R.string.privacy_link, R.string.terms to R.string.terms_link)) {
            tree.click(items.item(label))
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(activity.getString(link), intent.dataString)
        }
        tree.click(items.item(R.string.contact))
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(activity.getString(R.string.mailto), mail.dataString)
        assertArrayEquals(arrayOf(activity.getString(R.string.contact_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(activity.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
