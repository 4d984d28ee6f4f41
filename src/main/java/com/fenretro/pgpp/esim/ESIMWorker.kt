/*
 * Runs a background job that fetches and activates an eSIM through Esim.fetchLpaAndActivate.
 * doWork starts an IO coroutine that reads the mobile-data-only flag from PrefsStore and checks
 * the network. Meanwhile the worker thread blocks on a CompletableFuture, which the retry branch,
 * the activation callbacks or the exception handler complete. The activation gets its own
 * Main-dispatcher scope and the Default dispatcher, and reports back only through the onSuccess
 * and onError lambdas. getForegroundInfoAsync supplies a silent notification for foreground
 * execution.
 */
package com.fenretro.pgpp.esim

import android.content.Context
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.billing.AppScreens
import app.billing.ConnectivityRetry
import app.billing.PrefsStore
import app.esim.Esim
import app.esim.ForegroundInfoCallback
import com.fenretro.pgpp.R
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Worker that fetches, installs and activates an eSIM in the background.
 *
 * The work is retried while wifi is not connected and the stored mobile data flag is not set.
 */

public class ESIMWorker(val context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        val notificationBuilder = NotificationCompat.Builder(context, AppScreens.notificationChannelId)

        // NotificationCompat.Builder uses a priority constructor parameter in versions before Oreo.
        // On Oreo and above, priority is determined by the notification channel.
        notificationBuilder.apply {
            setSmallIcon(R.drawable.fenretro_icon)
            setContentTitle(context.getString(R.string.esim_operation_notification_title))
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setSilent(true)
        }

        val notification = notificationBuilder.build()
        // The notification content matches DeleteESIMWorker's; here ForegroundInfoCallback is the
        // resolver that completes the returned future.
        return CallbackToFutureAdapter.getFuture(ForegroundInfoCallback(this, notification))
    }

    override fun doWork(): Result {
        val prefsStore = PrefsStore(context)
        val coroutineScope = CoroutineScope(Dispatchers.IO)

        try {
            val result = CompletableFuture<Result>()

            Log.d("ESIMWorker", "doWork")
            coroutineScope.launch(CoroutineExceptionHandler { _, e -> result.completeExceptionally(e) }) {
                // A missing flag counts as false.
                val mobileDataOnly = prefsStore.mobileDataOnlyFlow.first() ?: false

                val tag = "ESIMWorker"
                Log.d(tag, "mobileDataOnlyChanges: $mobileDataOnly, isWifiConnected: ${ConnectivityRetry.isNetworkAvailable(context)}")

                // Check for Wifi
                if (mobileDataOnly || ConnectivityRetry.isNetworkAvailable(context)) {
                    val esim = Esim.getInstance()
                    // result is completed only when one of these callbacks runs, so the outcome of
                    // doWork depends on fetchLpaAndActivate calling back.
                    val onSuccess: () -> Unit = {
                        result.complete(Result.success())
                    }
                    // reason may be null. Either way the work ends as failure, so WorkManager will
                    // not retry it.
                    val onError: (reason: String?) -> Unit = { reason: String? ->
                        // Fail permanently
                        Log.e(tag, "Error from downloadAndActivate: $reason")
                        result.complete(Result.failure())
                    }

                    val lpaContext = Dispatchers.Default
                    val scope = CoroutineScope(Dispatchers.Main)
                    // fetchLpaAndActivate receives a newly created Main-dispatcher scope and the
                    // Default dispatcher as its LPA context.
                    esim.fetchLpaAndActivate(scope, lpaContext, context, onSuccess, onError)
                } else {
                    Log.d(tag, "Retrying due to mobile data only and wifi not connected")
                    // Wait for internet connection
                    result.complete(Result.retry())
                }
            }
            // The wait lasts until the retry branch, a callback or the exception handler completes
            // result.
            return result.get()
        } catch(e: Throwable) {
            // An exceptional completion surfaced by get() lands here and becomes a permanent
            // failure.
            Log.e("ESIMWorker", "Error in vend worker")
            return Result.failure()
        }
    }
}
