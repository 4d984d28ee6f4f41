/*
 * Watches network capability changes and, when the device moves to a different transport that has
 * internet access, asks the relay to reconnect by re-submitting the stored relay choice. Each
 * callback reduces the capabilities to one transport value and compares it with lastTransport, the
 * only state kept between calls. Only a real change of transport launches the coroutine that reads
 * PrefsStore and calls setRelayChoice.
 */
package app.relay.ui

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import androidx.activity.ComponentActivity
import app.billing.PrefsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * When a network change occurs, let the Relay reconnect to the new network
 */
class RelayNetworkCallback(
    private val activity: ComponentActivity
): ConnectivityManager.NetworkCallback() {
    /**
     * Both sentinels are negative, so they never equal one of the non-negative NetworkCapabilities
     * TRANSPORT constants.
     */
    private val noTransport = -1
    private val initialTransport = -2

    private var lastTransport: Int = initialTransport

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        // When several transports are present, the first match in this order wins: cellular,
        // Wi-Fi, Bluetooth, then Ethernet.
        val currentTransport = if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            NetworkCapabilities.TRANSPORT_CELLULAR
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            NetworkCapabilities.TRANSPORT_WIFI
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            NetworkCapabilities.TRANSPORT_BLUETOOTH
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            NetworkCapabilities.TRANSPORT_ETHERNET
        } else {
            noTransport
        }

        // The first callback only records the transport, so the network already active at
        // registration never triggers a reconnect.
        if (lastTransport == initialTransport) {
            lastTransport = currentTransport
            return
        }
        // A network without internet capability is ignored and leaves lastTransport unchanged.
        if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return
        }
        if (currentTransport == lastTransport) {
            return
        }
        // Losing all four known transports records noTransport without reconnecting. For example,
        // Wi-Fi, then an internet network with none of them, then Wi-Fi again reconnects on the
        // third callback.
        if (currentTransport == noTransport) {
            lastTransport = noTransport
            return
        }

        // Example: lastTransport is Wi-Fi and a cellular network with internet arrives, so
        // lastTransport becomes cellular and a reconnect follows.
        lastTransport = currentTransport

        // Wait one second before reconnecting
        Thread.sleep(1000)

        Log.d("onCapabilitiesChanged", "Asking the Relay to reconnect...")


        // The coroutine runs in a new scope not tied to the activity. first() takes one value from
        // relayChoiceFlow, and a null value falls back to Fastest.
        CoroutineScope(Job()).launch {
            // Re-submit the stored relay choice so the relay service reconnects
            val choice = PrefsStore(activity).relayChoiceFlow.first()
            setRelayChoice(activity, choice ?: "Fastest")
        }
    }
}
