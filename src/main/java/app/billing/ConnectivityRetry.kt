package app.billing

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class ConnectivityRetry {
    /**
     * Provides a helper function to check whether the network is available on the device.
     * Includes a helper to schedule a retry.
     */
    companion object {
        var networkCallback: ConnectivityManager.NetworkCallback? = null
        /**
         * Plain companion field with no synchronization; reads and writes from different threads
         * are not coordinated.
         */
        var retryScheduled: Boolean = false
        /**
         * A single thread, so scheduled retries run one after another, never in parallel.
         */
        val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(
                1
            )

        /**
         * Checks whether the active network is a WiFi or Ethernet connection. */
        fun isNetworkAvailable(context: Context): Boolean {
            val contextualFlow =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or no capabilities for it, counts as unavailable.
            val network: Network = contextualFlow.activeNetwork ?: return false
            val capabilities = contextualFlow.getNetworkCapabilities(network) ?: return false
            return capabilities.let {
                // Mobile data alone returns false; only WiFi or Ethernet transports count.
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || it.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET
                )
            }
        }

        /**
         * Schedules a retry after [delaySec] seconds unless one has already been scheduled. */
        fun scheduleRetry(context: Context, retries: Int = 5, delaySec: Long = 1L) {
            // The flag is set here and is not cleared in this file, so a second request is dropped
            // while it stays true.
            if (retryScheduled) return
            retryScheduled = true
            scheduler.schedule(IpCheckTask(
                    context,
                    retries,
                    delaySec
                ),
                delaySec,
                TimeUnit.SECONDS
            )
        }

        /**
         * Starts a public-IP check with the default retries and delay. */
        fun startRetry(context: Context) = scheduleRetry(context)
    }
}
