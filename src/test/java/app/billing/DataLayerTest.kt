package app.billing

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.esim.tokenUsed
import com.fenretro.pgpp.SignedToken
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * The application context backs both PrefsStore and the DataStore edited directly below, so
     * both write to the same store.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PrefsStore(context)

    /**
     * The stores outlive each test, so values from an earlier test would otherwise be read here.
     */
    @Before
    fun clear() = runBlocking { prefs.clearAll() }

    @Test
    fun valuesSavedAreReadByTheFlowsTheirReadersUse() = runBlocking {
        prefs.saveMobileDataOnly(true)
        prefs.savePublicIp("public-ip")
        prefs.saveVpnState(true)
        prefs.saveVpnCheckedState(true)
        prefs.saveDnsFiltering(false)
        prefs.saveRelayMeteredInByteCount(5L)
        prefs.saveRelayMeteredOutByteCount(7L)
        prefs.saveRelayChoice("Random")
        prefs.saveExemptApps(setOf("org.example.app"))
        // SaveImsiCoroutine's run is passed as the edit transform itself, so the IMSI is written
        // inside this DataStore transaction.
        context.dataStore.edit(SaveImsiCoroutine("001010123456789")::run)
        context.dataStore.edit { SaveNextInvoiceTimeAction("2030-01-01T00:00:00Z")(it) }

        assertEquals(true, prefs.mobileDataOnlyFlow.first()) // ESIMWorker's mobile-data-only
        assertEquals("public-ip", prefs.publicIpFlow.first())
        // saveVpnState feeds relayConnectedFlow, while saveVpnCheckedState feeds relayEnabledFlow.
        assertEquals(true, prefs.relayConnectedFlow.first())
        assertEquals(true, prefs.relayEnabledFlow.first())
        assertEquals(false, prefs.relayDnsFilteringFlow.first())
        // Both counters are checked as one pair, so a mix-up between in and out shows in a single
        // failure.
        assertEquals(5L to 7L, prefs.relayMeteredInByteCountFlow.first() to prefs.relayMeteredOutByteCountFlow.first())
        assertEquals("Random", prefs.relayChoiceFlow.first())
        assertEquals(setOf("org.example.app"), prefs.exemptAppsFlow.first())
        assertEquals("001010123456789", prefs.imsiFlow.first())
        assertEquals("2030-01-01T00:00:00Z", prefs.nextInvoiceTimeFlow.first())

        // the IP-check error path and the relay's state clear what the cards show
        prefs.updatePublicIpSuspend()
        prefs.saveVpnCheckedState(false)
        // The empty string marks a cleared value; PublicIpTest treats null as not yet checked.
        assertEquals("", prefs.publicIpFlow.first())
        assertEquals(false, prefs.relayEnabledFlow.first())
    }

    @Test
    fun storedPlanDecidesTheStartScreenAndVending() = runBlocking {
        // MainActivity's rule: home when SUBSCRIBED; vend when the stored plan key has rank > 0
        suspend fun startAndVend(): Pair<String, Boolean> {
            val state = prefs.subscriptionStateFlow.first()
            // A stored key that matches no PlanType maps to null, so nothing is vended.
            val planType = PlanType.values().associateBy { it.planKey }[prefs.subscriptionPlanFlow.first()]
            val start = if (state == "SUBSCRIBED") "home" else "onboarding"
            return start to (state == "SUBSCRIBED" && planType != null && planType.rank > 0)
        }
        assertEquals("onboarding" to false, startAndVend())
        // With nothing stored, the plan status reads as unsubscribed.
        assertEquals("PLAN_UNSUBSCRIBED", prefs.planStatusFlow.first())

        prefs.updateInitialPaymentState(kind = 1, planType = PlanType.Pro, activation = null)
        // Storing the plan does not subscribe; the state is set on its own.
        prefs.setSubscriptionState("SUBSCRIBED")
        assertEquals("home" to true, startAndVend())
        assertEquals("PLAN_PRO", prefs.planStatusFlow.first())

        prefs.setPlanState(PlanType.Relay.planKey)
        // Relay's rank is not above 0, so a Relay subscriber starts at home without vending.
        assertEquals("home" to false, startAndVend())
        assertEquals("PLAN_RELAY", prefs.planStatusFlow.first())
    }

    @Test
    fun tokensAreSavedCountedSpentAndRefunded() = runBlocking {
        // Setting the instance makes getInstance and tokenUsed below act on this same store.
        val store = TokenStore(context).also { TokenStore.instance = it }
        val a = SignedToken(byteArrayOf(1, 2), byteArrayOf(3), false, Date(0))
        val b = SignedToken(byteArrayOf(4, 5), byteArrayOf(6), false, Date(0))
        store.saveToken(a)
        store.saveToken(b)
        // The copy has equal bytes in a new array, so the set still holds two tokens.
        store.saveToken(a.copy(value = byteArrayOf(1, 2)))

        // read as TokenManager reads the set: equal bytes make one token
        val stored = store.prefs.getStringSet("token", null)!!.map { Json.decodeFromString<SignedToken>(it) }
        assertEquals(setOf(a, b), stored.toSet())
        assertEquals(2, store.countUnused())

        // Marking a used spends it, leaving one unused token out of two.
        TokenStore.getInstance().updateToken(a, true)
        assertEquals(1, store.countUnused())

        // a failed install gives the spent token back
        tokenUsed(JSONObject().put("token", HexUtil.bytesToHex(a.value)), store, prefs)
        // The refund brings the count back from 1 to 2, and remainingIdsFlow follows it.
        assertEquals(2, store.countUnused())
        assertEquals(2, prefs.remainingIdsFlow.first())
    }
}
