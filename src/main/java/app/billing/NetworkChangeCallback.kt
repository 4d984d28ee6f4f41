/*
 * Connectivity callback that calls ConnectivityRetry.startRetry for the activity on every
 * availability, loss or capability-change event. All three events therefore take the same retry
 * path.
 */
package app.billing

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity

class NetworkChangeCallback(
    private val activity: ComponentActivity
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        ConnectivityRetry.startRetry(activity)
    }

    override fun onLost(network: Network) {
        ConnectivityRetry.startRetry(activity)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        ConnectivityRetry.startRetry(activity)
    }
}
