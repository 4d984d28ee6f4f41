/*
 * Schedules and runs a single network-bound job that asks TokenManager to vend tokens.
 * enqueueVendWorker adds a one-time request under a fixed unique name, delayed until an hour after
 * the given vend date, unless one is already waiting; UnsubscribeWorker cancels work under the
 * same name. doWork waits on a future completed by the vend callbacks, and every failure path
 * returns retry so WorkManager tries again.
 */
package com.fenretro.pgpp

import android.content.Context
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.billing.AppScreens
import app.billing.CallbackBridge
import app.billing.TokenManager
import com.google.common.util.concurrent.ListenableFuture
import java.time.Instant
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class VendWorker(
    val appContext: Context,
    params: WorkerParameters,
) : Worker(appContext, params) {
    companion object {
        private const val VEND_WORKER_NAME = "fenretro_vend_worker"

        fun enqueueVendWorker(context: Context, vendDate: Instant) {
            try {
                val workManager = WorkManager.getInstance(context)

                // Waits at most five seconds for the lookup; a timeout or other error is caught
                // below and nothing is enqueued.
                val workInfos = workManager.getWorkInfosForUniqueWork(VEND_WORKER_NAME)
                    .get(5, TimeUnit.SECONDS)
                Log.d("VendWorker", "workInfos: $workInfos")
                // Only ENQUEUED work counts, so a running or finished vend does not block a new
                // request.
                val hasVendWorkerEnqueued = workInfos.any { it.state == WorkInfo.State.ENQUEUED }

                if (!hasVendWorkerEnqueued) {
                    // Targets one hour after vendDate: for a 10:00 vend date checked at 10:30 the
                    // delay is 1,800,000 ms; at 11:15 the value is negative and the delay below is
                    // clamped to zero.
                    val millisUntilExpiry = vendDate.plusSeconds(3600).toEpochMilli() - Instant.now().toEpochMilli()
                    Log.d("VendWorker", "Millis to renewal: $millisUntilExpiry")

                    val vendConstraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

                    val vendWorkRequest =
                        OneTimeWorkRequestBuilder<VendWorker>().setConstraints(vendConstraints)
                            .setInitialDelay(
                                if (millisUntilExpiry <= 0) 0 else millisUntilExpiry,
                                TimeUnit.MILLISECONDS
                            ).build()

                    // APPEND chains the new request after any unfinished work under this name
                    // rather than replacing it.
                    val operation =
                        workManager.enqueueUniqueWork(VEND_WORKER_NAME, ExistingWorkPolicy.APPEND, vendWorkRequest)
                    Log.d("VendWorker", "WorkManager enqueueUniqueWork operation result: ${operation.result}")
                }
            } catch (e: Exception) {
                Log.e("VendWorker", "Failed to enqueueVendWorker: $e")
            }
        }
    }

    /**
     * Gives WorkManager the silent notification to show if this work runs in the foreground, built
     * into a future by CallbackBridge.
     */
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        val notification = NotificationCompat.Builder(appContext, AppScreens.notificationChannelId)
            .setSmallIcon(R.drawable.fenretro_icon)
            .setContentTitle(appContext.getString(R.string.vend_operation_notification_title))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSilent(true)
            .build()
        return CallbackToFutureAdapter.getFuture(CallbackBridge(this, notification))
    }

    override fun doWork(): Result {
        try {
            Log.d("VendWorker", "doWork")
            val future = CompletableFuture<Result>()

            TokenManager.getInstance(null).vendTokens(
                {
                    Log.d("VendWorker", "Vending success")
                    future.complete(Result.success())
                },
                { error ->
                    Log.e("VendWorker", "Token vending failed: $error")
                    future.complete(Result.retry())
                })

            // Blocks until vendTokens reports a result; vending failures return retry,
            // not failure.
            return future.get()
        } catch (e: Throwable) {
            Log.e("VendWorker", "Error in vend worker. error: $e")
            // Unexpected errors, including an interrupted wait, also return retry, unlike
            // UnsubscribeWorker which returns failure.
            return Result.retry()
        }
    }
}
