/*
 * Top-level relay helpers that read and write PrefsStore values, choose the relay host, configure
 * Fenretro's metered cap, report usage to a backend and fill Compose state with the installed
 * apps. Some readers block the caller with CompletableFuture.get() until an IO coroutine supplies
 * the first value of a flow. The shared collections appLabels, labelToPackage and packageNames are
 * rewritten by populateAppList. networkCallback stays in this global until stopNetworkCallback
 * unregisters and clears it.
 */
package app.relay.ui

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.datastore.preferences.core.edit
import app.billing.ConnectivityRetry
import app.billing.NetworkManager
import app.billing.PrefsStore
import app.billing.dataStore
import app.billing.relayMeteredLimitKey
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.fenretro.pgpp.relay.RelayService
import fenretro.Fenretro
import java.security.MessageDigest
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

// Various functions for the relay app

@JvmField
var networkCallback: RelayNetworkCallback? = null

/**
 * Sorted labels of installed apps whose label differs from their package name.
 */
@JvmField
val appLabels = mutableStateListOf<String>()

/**
 * Maps each label to a package name; when two apps share a label, the later one in the installed
 * list wins, and no entry is ever removed here.
 */
@JvmField
val labelToPackage = mutableStateMapOf<String, String>()

/**
 * Sorted package names of apps whose label is the same as their package name.
 */
@JvmField
val packageNames = mutableStateListOf<String>()

/**
 * Blocks until the first subscription state is read, then returns true only for SUBSCRIBED or
 * FREE; both get() calls return the same completed value.
 */
fun IsUserSubscribedRelay(context: Context): Boolean {
    val prefs = PrefsStore(context)
    val future = CompletableFuture<String>()
    CoroutineScope(Dispatchers.IO).launch { future.complete(prefs.subscriptionStateFlow.first()) }
    return future.get() == "SUBSCRIBED" ||
        future.get() == "FREE"
}

/**
 * Blocks until the first stored metered limit is read, and falls back to 0 if the future yields
 * null.
 */
fun GetRelayMeteredLimit(context: Context): Long {
    val prefs = PrefsStore(context)
    val future = CompletableFuture<Long>()
    CoroutineScope(Dispatchers.IO).launch { future.complete(prefs.relayMeteredLimitFlow.first()) }
    return future.get() ?: 0L
}

/**
 * Maps a relay choice to its host; setRelayChoice uses an empty host for any name missing from
 * this map.
 */
@JvmField
val relayHosts = hashMapOf(
    "Fastest" to "fastest.nodes.example",
    "Random" to "random.nodes.example"
)

/**
 * Lookup from an address string to a region label.
 */
@JvmField
val ipToRegion = hashMapOf(
    "203.0.113.1" to "US-West",
    "203.0.113.2" to "US-Central",
    "203.0.113.3" to "US-Central",
    "203.0.113.4" to "US-East",
    "203.0.113.5" to "UK",
    "203.0.113.6" to "DE",
    "203.0.113.7" to "BR",
    "203.0.113.8" to "JP",
    "203.0.113.9" to "SG",
)

/**
 * For example, "Fastest" gives fastest.nodes.example and an unknown choice gives an empty host. If
 * the service is running, Fenretro reconnects to the new host and ConnectivityRetry starts.
 */
fun setRelayChoice(context: Context, relayChoice: String) {
    RelayService.relayHost =
        if (relayHosts.containsKey(relayChoice)) relayHosts[relayChoice]!! else ""

    if (RelayService.isRunning()) {
        Fenretro.reconnectRelay(RelayService.relayHost)
        ConnectivityRetry.startRetry(context)
    }
}

/**
 * Reads the stored inbound and outbound byte counts, blocking on each read, and saves the fixed
 * cap as the limit. It then enables metering in Fenretro with that cap and both counts.
 */
fun configureMeteredLimit(context: Context) {
    val datastore = PrefsStore(context)
    val inBytesFuture = CompletableFuture<Long>()
    CoroutineScope(Dispatchers.IO).launch { inBytesFuture.complete(datastore.relayMeteredInByteCountFlow.first()) }
    val inBytes = inBytesFuture.get() ?: 0L

    val prefs = PrefsStore(context)
    val outBytesFuture = CompletableFuture<Long>()
    CoroutineScope(Dispatchers.IO).launch { outBytesFuture.complete(prefs.relayMeteredOutByteCountFlow.first()) }

    // The metered cap passed here is fixed at 2500000000 bytes, and stored as the limit that the
    // usage card shows.
    CoroutineScope(Dispatchers.IO).launch { context.dataStore.edit { it[relayMeteredLimitKey] = 2500000000L } }
    // Waiting on the outbound future here means both reads finish before Fenretro is configured;
    // the limit write can still be running at this point.
    Fenretro.configMetered(true, 2500000000L, inBytes, outBytesFuture.get() ?: 0L)
}

/**
 * Saves both counts on the main dispatcher in a new scope that is not tied to any lifecycle. If
 * reconfigure is true, the limit is applied again only after both saves finish.
 */
fun UpdateRelayMeteredByteCountInDataStore(
    context: Context,
    inBytes: Long,
    outBytes: Long,
    reconfigure: Boolean
) {
    val prefs = PrefsStore(context)
    CoroutineScope(Job()).launch(Dispatchers.Main) {
        prefs.saveRelayMeteredInByteCount(inBytes)
        prefs.saveRelayMeteredOutByteCount(outBytes)
        if (reconfigure) {
            configureMeteredLimit(context)
        }
    }
}

/**
 * Writes the same value to the VPN state first and then to the VPN checked state.
 */
fun UpdateVpnStateInDataStore(context: Context, enabled: Boolean) {
    val prefs = PrefsStore(context)
    CoroutineScope(Job()).launch(Dispatchers.Main) {
        prefs.saveVpnState(enabled)
        prefs.saveVpnCheckedState(enabled)
    }
}

fun reportFreeUsage(context: Context, inBytes: Int) {
    // Nothing is sent unless the relay service is running.
    if (!RelayService.isRunning()) return

    PrefsStore(context)
    CoroutineScope(Job())

    val params = JSONObject()
    val digest = MessageDigest.getInstance("SHA-256").digest("".toByteArray(Charsets.UTF_8))
    // Each digest byte becomes two lowercase hex digits, so the id is 64 characters long.
    params.put("id", digest.joinToString("") { "%02x".format(it) })
    params.put("usage", inBytes)

    val request = JsonObjectRequest(
        Request.Method.POST, "https://backend.nodes.example/relay-free-usage", params,
        Response.Listener { response ->
            val usage: Int
            // A response without an integer usage field is ignored.
            try {
                usage = response.getInt("usage")
            } catch (e: JSONException) {
                return@Listener
            }

            // Counts are reset only when the bytes passed in are negative. For example, a usage of
            // 3 gives 3 * 2500000000 / 10 = 750000000 inbound bytes and 0 outbound, and then the
            // limit is applied again.
            if (inBytes < 0) {
                UpdateRelayMeteredByteCountInDataStore(
                    context,
                    usage * 2500000000L / 10,
                    0L,
                    true
                )
            }
        },
        Response.ErrorListener { error ->
            error.message
        })

    // The arguments are Volley's initial timeout in milliseconds, maximum retry count and backoff
    // multiplier.
    request.retryPolicy = DefaultRetryPolicy(
        25000, -1, 0.0f
    )
    // Caching is off, so each call reaches the backend.
    request.setShouldCache(false)
    NetworkManager.getInstance(null).addToRequestQueue(request)
}

/**
 * Synchronized so that two calls cannot interleave clearing and refilling the shared collections.
 */
@Synchronized
fun populateAppList(mainActivity: ComponentActivity) {
    Log.i("RelayManager", "populating application list")

    val pm = mainActivity.packageManager
    val packages = pm.getInstalledApplications(0)

    // Avoid adding duplicates
    val labels = mutableSetOf<String>()
    val names = mutableSetOf<String>()

    for (packageInfo in packages) {
        // Retrieve label
        val label = pm.getApplicationLabel(packageInfo).toString()

        // Populate label to packageName map
        labelToPackage[label] = packageInfo.packageName

        // Apps with their own label go to labels and the rest go to names; these sets drop
        // duplicates before the lists are rebuilt.
        if (label != packageInfo.packageName)
            labels.add(label)
        else
            names.add(packageInfo.packageName)
    }
    // The existing lists are cleared and refilled instead of replaced, so observers of these
    // instances see the new contents.
    appLabels.clear()
    appLabels.addAll(labels)
    appLabels.sort()

    packageNames.clear()
    packageNames.addAll(names)
    packageNames.sort()
}

/**
 * Does nothing when no callback is held; otherwise it unregisters the callback and clears it, so a
 * later call does nothing.
 */
fun stopNetworkCallback(activity: ComponentActivity) {
    networkCallback ?: return

    val cm = activity
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    cm.unregisterNetworkCallback(networkCallback!!)

    networkCallback = null
}
