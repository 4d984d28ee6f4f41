package app.esim

import android.app.Notification
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ForegroundInfo
import com.fenretro.pgpp.esim.ESIMWorker

// Completes the future with foreground info built from the worker id and the notification
class ForegroundInfoCallback(private val service: ESIMWorker, private val notification: Notification): CallbackToFutureAdapter.Resolver<ForegroundInfo> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<ForegroundInfo>): Boolean {
        // The notification id comes from the worker id's hash, so it stays fixed for one worker
        // and never depends on the notification.
        val id: Int = service.id.hashCode()
        val foregroundInfo = ForegroundInfo(id, notification, 0)
        return completer.set(foregroundInfo)
    }
}
