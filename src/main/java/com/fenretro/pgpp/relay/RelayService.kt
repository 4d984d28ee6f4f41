package com.fenretro.pgpp.relay

import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.util.Log
import app.billing.PrefsStore
import app.relay.ui.IsUserSubscribedRelay
import app.relay.ui.UpdateRelayMeteredByteCountInDataStore
import app.relay.ui.UpdateVpnStateInDataStore
import app.relay.ui.configureMeteredLimit
import app.relay.ui.reportFreeUsage
import app.relay.ui.setRelayChoice
import fenretro.Fenretro
import java.net.InetAddress
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The relay: a VPN whose tunnel the relay engine carries to [relayHost]. MainActivity starts it
 * once the user has consented; the relay switch stops it with the "StopService" action.
 */
class RelayService : VpnService() {
    private var tunnel: ParcelFileDescriptor? = null

    /** The free plan counts the bytes the relay carries against the engine's cap. */
    private var metered = false

    /**
     * Every start returns START_NOT_STICKY, so the system does not recreate the relay after
     * killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "StopService") {
            stopRelay()
            return START_NOT_STICKY
        }
        // While a relay runs, a second start leaves it as it is.
        if (instance == null) {
            // Only a user on a relay plan, paid or free, may run the relay.
            if (IsUserSubscribedRelay(this)) startRelay() else stopRelay()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The system stops a revoked VPN this way too.
        if (instance == this) stopRelay()
        super.onDestroy()
    }

    private fun startRelay() {
        val prefs = PrefsStore(this)
        // The stored settings apply to this run.
        setRelayChoice(this, firstOf(prefs.relayChoiceFlow))
        splitApps = firstOf(prefs.exemptAppsFlow)
        if (firstOf(prefs.relayDnsFilteringFlow)) Fenretro.enableDNSFilter() else Fenretro.disableDNSFilter()

        val builder = Builder()
            .setSession("Relay")
            .addAddress(InetAddress.getByName("10.111.0.1"), 32)
            .addRoute(InetAddress.getByName("0.0.0.0"), 0)
        // Exempt apps keep their own connection, outside the tunnel.
        for (packageName in splitApps) {
            // addDisallowedApplication throws for a package that is not installed. That app is
            // skipped, so the other apps stay exempt.
            try {
                builder.addDisallowedApplication(packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("RelayService", "exempt app $packageName is not installed")
            }
        }
        // establish() gives no tunnel while the app holds no VPN consent; the engine then gets -1.
        tunnel = builder.establish()
        Fenretro.startRelay(relayHost, tunnel?.fd?.toLong() ?: -1L)
        // Set only once the engine has started. stopRelay tears down only while instance is this
        // service.
        instance = this
        UpdateVpnStateInDataStore(this, true)

        // Metering is set up after the engine starts and only when the stored plan is exactly
        // "FREE".
        metered = firstOf(prefs.subscriptionStateFlow) == "FREE"
        if (metered) {
            configureMeteredLimit(this)
            // A negative report asks the backend for the usage it has counted so far.
            reportFreeUsage(this, -1)
        }
    }

    private fun stopRelay() {
        if (instance == this) {
            if (metered) {
                // The engine counts on from the stored counts it was configured with, so what lies
                // above the stored inbound count is what this run carried in.
                val inBytes = Fenretro.meteredInBytes()
                val outBytes = Fenretro.meteredOutBytes()
                // For example, a stored count of 1,000 and an engine count of 1,500 report 500.
                // The difference is narrowed to Int.
                reportFreeUsage(this, (inBytes - firstOf(PrefsStore(this).relayMeteredInByteCountFlow)).toInt())
                // The engine's totals become the stored counts that the next run starts from.
                UpdateRelayMeteredByteCountInDataStore(this, inBytes, outBytes, false)
            }
            Fenretro.stopRelay()
            tunnel?.close()
            tunnel = null
            instance = null
        }
        // Runs even when this service is not the running instance, so the stored state ends
        // disconnected and the service always stops.
        UpdateVpnStateInDataStore(this, false)
        stopSelf()
    }

    /** Reads the first stored value on the IO dispatcher, as RelayManager's readers do. */
    private fun <T> firstOf(flow: Flow<T>): T {
        // Blocks the calling thread until the IO coroutine delivers the flow's first value.
        val future = CompletableFuture<T>()
        CoroutineScope(Dispatchers.IO).launch { future.complete(flow.first()) }
        return future.get()
    }

    companion object {
        /**
         * isRunning and hardStop may read this from threads other than the service's.
         */
        @Volatile
        private var instance: RelayService? = null

        /** The host the relay connects to; setRelayChoice sets it from the relay choice. */
        @JvmStatic
        var relayHost: String = ""

        /** Package names of the apps kept out of the tunnel. */
        @JvmStatic
        var splitApps: Set<String> = emptySet()

        @JvmStatic
        fun isRunning(): Boolean = instance != null

        /** The state published as connected. */
        @JvmStatic
        fun vpnState(): Boolean = isRunning()

        /** Stops a running relay from outside the service (unsubscribing). */
        @JvmStatic
        fun hardStop() {
            // Does nothing when no relay is running.
            instance?.stopRelay()
        }
    }
}
