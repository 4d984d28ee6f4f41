/*
 * Completes the adapter's future at once with ForegroundInfo. That ForegroundInfo pairs the
 * unsubscribe notification with an ID taken from the hash of the worker's ID. The same worker
 * therefore always maps to the same notification ID.
 */
package app.billing

import android.app.Notification
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ForegroundInfo
import com.fenretro.pgpp.UnsubscribeWorker

class UnsubscribeCallback(
    private val unsubscribeWorker : UnsubscribeWorker,
    private val unsubscribeNotification: Notification
) : CallbackToFutureAdapter.Resolver<ForegroundInfo> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<ForegroundInfo>): Boolean {
        val notificationId = unsubscribeWorker.id.hashCode()
        return completer.set(ForegroundInfo(notificationId, unsubscribeNotification))
    }
}
