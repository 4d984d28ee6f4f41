package app.billing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.euicc.EuiccManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import backend.TestBackend
import com.fenretro.pgpp.R
import com.fenretro.pgpp.VendWorker
import com.stripe.android.paymentsheet.PaymentSheetContract
import com.stripe.android.paymentsheet.PaymentSheetResult
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InitialPaymentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PrefsStore(context)
    private val server = TestBackend.server

    @Before
    fun proChosenOnWifiWithAnEsimCapableDevice() {
        // Stored prefs persist between tests, so each starts with no customer and no plan.
        runBlocking { prefs.clearAll() }
        NetworkManager.getInstance(context)
        // The token store singleton is replaced so credentials from another test cannot show here.
        TokenStore.instance = TokenStore(context)
        // Workers run off the main thread, as on a device.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build(),
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
        // The active network reports Wi-Fi, and an enabled EuiccManager makes the device count as
        // eSIM-capable.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        shadowOf(context.getSystemService(EuiccManager::class.java)).setIsEnabled(true)
        // Only Pro is chosen: the entitlements are emptied, then the Pro selection is applied as
        // if its switch were turned on.
        planEntitlements.clear()
        PlanSelectionHandler(PlanType.Pro, Ref.ObjectRef<Context>().apply { element = context })(true)
    }

    @After
    fun tearDown() = ComposeTree.destroyStarted()

    private fun paymentScreen(): Pair<ComposeTree, androidx.navigation.NavHostController> {
        val (activity, navController) = ComposeTree.host { InitialPaymentScreen(it) }
        navController.navigate("initial-payment")
        // The tree is settled after navigating, so the payment screen is composed before the first
        // click.
        return ComposeTree(activity).also { it.settle() } to navController
    }

    /**
     * Flow reads are wrapped so they can run inside waitFor's condition.
     */
    private fun <T> read(value: suspend () -> T): T = runBlocking { value() }

    @Test
    fun purchasingCreatesACustomerAndTheUnpaidSheetLeavesTheUserUnsubscribed() {
        val (tree, _) = paymentScreen()
        tree.click("Purchase: PLAN_PRO")
        // The customer is created before the sheet opens, so both conditions hold once the unpaid
        // sheet is handled.
        tree.waitFor { read { prefs.customerIdFlow.first() } != null && !read { prefs.initialPaymentInProgressFlow.first() } }

        assertTrue(read { prefs.customerIdFlow.first() }!!.startsWith("cus_"))
        assertEquals(false, read { prefs.initialPaymentInProgressFlow.first() })
        assertEquals("ONBOARDING", read { prefs.subscriptionStateFlow.first() })
        // The token store gets the customer id only after a completed payment.
        assertNull(TokenStore.getInstance().prefs.getString("pgpp_customer_id", null))
    }

    @Test
    fun aDiscountCodeTheBackendRefusesShowsTheInvalidCodeToast() {
        val (tree, _) = paymentScreen()
        tree.click(context.getString(R.string.discount_code_expand_input))
        // The discount input is the only node that accepts text.
        val field = tree.nodes().first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("NOSUCHCODE"))
        tree.settle()
        tree.click("Purchase: PLAN_PRO")
        // The flag, set before the request, is cleared when the refusal has been handled.
        tree.waitFor { ShadowToast.getTextOfLatestToast() != null && !read { prefs.initialPaymentInProgressFlow.first() } }

        assertEquals(context.getString(R.string.discount_code_invalid), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCompletedPaymentStoresTheCredentialsSubscribesAndVends() {
        // Restored in finally, so later tests again get a cancelled sheet.
        PaymentSheetContract.answerForTests = PaymentSheetResult.Completed
        try {
            val (tree, navController) = paymentScreen()
            tree.click("Purchase: PLAN_PRO")
            // After a completed payment the screen navigates to the onboarding route.
            tree.waitFor { navController.currentDestination?.route == "onboarding" }

            val tokenStore = TokenStore.getInstance().prefs
            assertTrue(tokenStore.getString("pgpp_customer_id", null)!!.startsWith("cus_"))
            // Both stores must hold the same customer id and secret.
            assertEquals(read { prefs.customerIdFlow.first() }, tokenStore.getString("pgpp_customer_id", null))
            assertEquals(read { prefs.customerSecretFlow.first() }, tokenStore.getString("pgpp_customer_secret", null))
            assertEquals(PlanType.Pro.planKey, read { prefs.subscriptionPlanFlow.first() })
            assertEquals("SUBSCRIBED", read { prefs.subscriptionStateFlow.first() })
            // Exactly one vend job is enqueued, tagged with VendWorker's class name.
            assertEquals(1, WorkManager.getInstance(context).getWorkInfosByTag(VendWorker::class.java.name).get().size)
        } finally {
            PaymentSheetContract.answerForTests = PaymentSheetResult.Canceled
        }
    }
}
