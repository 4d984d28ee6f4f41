/*
 * Cancels the customer's subscription in the background and, once the billing service confirms it,
 * tears down everything the subscription set up. doWork starts a coroutine that reads the stored
 * customer ID and secret, calls the billing API and completes a CompletableFuture from its
 * callbacks, while the worker thread waits on that future. Only a success result triggers cleanup:
 * eSIM removal, token discard and vend-worker cancellation outside the relay flavor, relay stop,
 * VPN profile removal, deletion of stored keys and finally a preference wipe followed by an app
 * restart or process exit. The token store preferences are the shared state read and cleared along
 * the way.
 */
package com.fenretro.pgpp

import android.content.Context
import android.content.Intent
import android.net.VpnManager
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat.getSystemService
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.billing.AppScreens
import app.billing.BillingApi
import app.billing.PrefsStore
import app.billing.TokenManager
import app.billing.TokenStore
import app.billing.UnsubscribeCallback
import app.esim.Esim
import com.android.volley.VolleyError
import com.google.common.util.concurrent.ListenableFuture
import com.fenretro.pgpp.relay.RelayService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.CompletableFuture

class UnsubscribeWorker(
    val appContext: Context,
    params: WorkerParameters
) : Worker(
    appContext,
    params
) {
    /**
     * Supplies the silent notification WorkManager shows when this work runs in the foreground;
     * the future is built by UnsubscribeCallback from this worker and that notification.
     */
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        val notification = NotificationCompat.Builder(appContext, AppScreens.notificationChannelId)
            .setSmallIcon(R.drawable.fenretro_icon)
            .setContentTitle(appContext.getString(R.string.unsubscribe_notification_title))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSilent(true)
            .build()
        return CallbackToFutureAdapter.getFuture(UnsubscribeCallback(this, notification))
    }

    /**
     * Only logs; passed to discardUnusedTokens as its success callback.
     */
    object DiscardTokensSuccess : () -> Unit {
        override fun invoke() {
            Log.d("UnsubscribeWorker", "Discard tokens success")
        }
    }

    /**
     * Only logs the error; a failed discard does not change the worker's result.
     */
    object DiscardTokensFailure : (VolleyError) -> Unit {
        override fun invoke(error: VolleyError) {
            Log.e("UnsubscribeWorker", "Discard tokens failed: $error")
        }
    }

    override fun doWork(): Result {
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        val tokenStore = TokenStore.getInstance()
        val datastore = PrefsStore(appContext)

        try {
            val future = CompletableFuture<Result>()
            coroutineScope.launch {
                Log.d("UnsubscribeWorker", "doWork")
                val customerId = tokenStore.prefs.getString("pgpp_customer_id", null)
                val customerSecret = tokenStore.prefs.getString("pgpp_customer_secret", null)
                // Missing or empty credentials end the work with failure, so WorkManager does not
                // reschedule it and none of the cleanup below runs.
                if (customerId.isNullOrEmpty() || customerSecret.isNullOrEmpty()) {
                    Log.e("UnsubscribeWorker", "customerId or customerSecret is empty")
                    future.complete(Result.failure())
                } else {
                    BillingApi.cancelSubscription(
                        customerId,
                        customerSecret,
                        { response: JSONObject ->
                            Log.d("UnsubscribeWorker", "unsubscribe response: $response")
                            tokenStore.edit().putString("pgpp_customer_id", null).apply()
                            tokenStore.edit().putString("pgpp_customer_secret", null).apply()
                            future.complete(Result.success())
                        },
                        { error: VolleyError ->
                            Log.d("UnsubscribeWorker", "unsubscribe error: $error")
                            // A billing error yields retry, letting WorkManager run the whole
                            // unsubscribe again later with the credentials still stored.
                            future.complete(Result.retry())
                        })
                }
            }
            // Waits on the worker thread until one of the branches above completes the future; any
            // exception thrown here is caught below and turns into failure.
            val result = future.get()
            if (result == Result.success()) {
                val tokenPrefs = TokenStore.getInstance().prefs
                if (BuildConfig.FLAVOR != "relay") {
                    // Remove the eSIM profile if one was provisioned
                    val iccid = tokenPrefs.getString("pgpp_iccid", null)
                    val nonce = tokenPrefs.getString("pgpp_nonce", null)
                    // The profile is removed only when both the ICCID and nonce were stored.
                    if (!iccid.isNullOrEmpty() && !nonce.isNullOrEmpty()) {
                        val subscriptionId = Esim.getInstance(null).telephonyManager.subscriptionId
                        Esim.getInstance(null).disableAndDeleteEsimProfile(iccid, nonce, subscriptionId, appContext)
                    }

                    // Discard all pending tokens and cancel the vend worker
                    TokenManager.getInstance(null).discardUnusedTokens(DiscardTokensSuccess, DiscardTokensFailure)
                    // This name must match VendWorker's unique work name for the pending vend to
                    // be cancelled.
                    WorkManager.getInstance(appContext).cancelUniqueWork("fenretro_vend_worker")
                }

                // Stop the relay service
                RelayService.hardStop()

                // Unregister VPN service
                val vpnService = getSystemService(appContext, VpnManager::class.java)
                if (vpnService != null) {
                    Log.i("UnsubscribeWorker", "Unregistering VPN service")

                    // Errors from either VPN call are logged and do not stop the remaining cleanup
                    // or change the success result.
                    try {
                        vpnService.stopProvisionedVpnProfile()
                        vpnService.deleteProvisionedVpnProfile()
                    } catch (e: Exception) {
                        Log.e("UnsubscribeWorker", "Failed to unregister VPN service", e)
                    }
                } else {
                    Log.e("UnsubscribeWorker", "Failed to get VPN manager")
                }

                // Remove the stored customer credentials, eSIM data and tokens
                val editor = tokenStore.edit()
                // Removes the keys the success callback already cleared as well, along with the
                // eSIM data and the in-flight tokens entry.
                editor.remove("pgpp_customer_id")
                editor.remove("pgpp_customer_secret")
                editor.remove("pgpp_iccid")
                editor.remove("pgpp_nonce")
                editor.remove("pgpp_tokens_in_flight")
                editor.apply()

                // Clear all preferences, then restart the app or exit
                if (BuildConfig.FLAVOR != "relay") {
                    val intent = Intent(appContext, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // doWork returns success without waiting for this wipe or the restart;
                    // NEW_TASK is needed because the application context is not an activity.
                    coroutineScope.launch {
                        datastore.clearAll()
                        appContext.startActivity(intent)
                    }
                } else {
                    coroutineScope.launch {
                        datastore.clearAll()
                        // Relay builds end the process once preferences are cleared instead of
                        // restarting.
                        System.exit(0)
                    }
                }
            }
            return result
        } catch (e: Throwable) {
            Log.e("UnsubscribeWorker", "Error in unsubscribe worker. error: $e")
            return Result.failure()
        }
    }
}
