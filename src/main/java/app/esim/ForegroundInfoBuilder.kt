/*
 * Resolves a future at once with ForegroundInfo for the worker's notification, using the hash of
 * the worker id as notification id and 0 as service type.
 */
package app.esim

import android.app.Notification
import com.fenretro.pgpp.esim.DeleteESIMWorker
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ForegroundInfo

class ForegroundInfoBuilder(
    val service: DeleteESIMWorker,
    val notification: Notification,
) : CallbackToFutureAdapter.Resolver<ForegroundInfo> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<ForegroundInfo>): Boolean {
        return completer.set(
            ForegroundInfo(service.id.hashCode(), notification, 0)
        )
    }
}
