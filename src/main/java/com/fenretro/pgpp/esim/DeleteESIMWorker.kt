/*
 * Schedules and runs a one-time background job that calls Esim.releaseEsim for a given
 * subscription id, ICCID and nonce. The companion's enqueue packs these values into the work input
 * data under the keys that doWork reads back, and registers the request as unique work. When
 * WorkManager runs it, doWork reads the in-progress flag from PrefsStore on an IO coroutine and
 * then either releases the eSIM or asks for a retry. Meanwhile the worker thread blocks on a
 * CompletableFuture until the coroutine decides. getForegroundInfoAsync supplies a silent
 * notification for foreground execution.
 */
package com.fenretro.pgpp.esim

import android.content.Context
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.billing.AppScreens
import app.billing.ConnectivityRetry
import app.billing.PrefsStore
import app.esim.Esim
import app.esim.ForegroundInfoBuilder
import com.fenretro.pgpp.R
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Worker that releases an eSIM in the background once wifi is connected.
 */

public class DeleteESIMWorker(
    val context: Context, params: WorkerParameters,
) : Worker(context, params) {
    companion object {
        /**
         * The three arguments both name the unique work and travel as input data, so the key
         * strings here must match those read in doWork.
         */
        public fun enqueue(subscriptionId: Int, context: Context, iccid: String, nonce: String) {
            val myData = workDataOf("iccid" to iccid,
                "nonce" to nonce,
                "subscription_id" to subscriptionId)

            val myWork = OneTimeWorkRequestBuilder<DeleteESIMWorker>()
                .setInputData(myData)
                .build()

            val wm = WorkManager.getInstance(context);
            // For iccid "A", nonce "n" and subscription 3 the name is "A:n:3". With KEEP,
            // enqueuing the same triple while that work is unfinished leaves the existing request
            // in place and drops the new one.
            wm.enqueueUniqueWork(
                "${iccid}:${nonce}:${subscriptionId}",
                ExistingWorkPolicy.KEEP, listOf(myWork)
            )
        }
    }

    /**
     * ForegroundInfoBuilder, passed to CallbackToFutureAdapter as the resolver with this worker
     * and the notification, is what completes the returned future.
     */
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
        return CallbackToFutureAdapter.getFuture(ForegroundInfoBuilder(this, notification))
    }

    override fun doWork(): Result {
        val prefsStore = PrefsStore(context)
        val coroutineScope = CoroutineScope(Dispatchers.IO)

        // A missing iccid or nonce ends the work as a permanent failure rather than a retry, since
        // nothing can be released without them.
        val iccid = (inputData.getString("iccid") ?: return Result.failure())
        val nonce = (inputData.getString("nonce") ?: return Result.failure())
        // The id is read from the raw map with a safe cast, so an absent or non-Int value becomes
        // -1 and is passed on to releaseEsim as is.
        val subIdEx = inputData.keyValueMap["subscription_id"]
        val subscriptionId = subIdEx as? Int ?: -1

        try {
            val result = CompletableFuture<Result>()

            Log.d("DeleteESIMWorker", "doWork")
            // The handler turns any exception thrown in the coroutine into an exceptional
            // completion of result.
            coroutineScope.launch(CoroutineExceptionHandler { _, e -> result.completeExceptionally(e) }) {
                val esimInProgress = prefsStore.esimInProgressFlow.first() ?: false
                // While an eSIM operation is in progress, the release is postponed by retrying
                // instead of running now; a missing flag counts as false.
                if (esimInProgress) {
                    result.complete(Result.retry())
                } else {
                    // Check for Wifi
                    val tag = "DeleteESIMWorker"
                    Log.d(tag, "isWifiConnected: ${ConnectivityRetry.isNetworkAvailable(context)}")

                    // isNetworkAvailable is called again here, so the logged value and the one
                    // acted on come from separate calls.
                    if (ConnectivityRetry.isNetworkAvailable(context)) {
                        val esim = Esim.getInstance()
                        esim.releaseEsim(subscriptionId, context, iccid, nonce)
                        // Success is reported once releaseEsim returns without throwing. A thrown
                        // exception instead reaches the handler passed to launch.
                        result.complete(Result.success())
                    } else {
                        Log.d(tag, "Retrying due to wifi not connected")
                        // Wait for internet connection
                        result.complete(Result.retry())
                    }
                }
            }
            // An exception inside the coroutine completes the future exceptionally, so this wait
            // ends in the catch below.
            return result.get()
        } catch(e: Throwable) {
            // Every exception, including one from the coroutine that get() surfaces, ends as
            // failure rather than retry.
            Log.e("DeleteESIMWorker", "Error in vend worker")
            return Result.failure()
        }
    }
}
