package app.esim

import android.app.Notification
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.fenretro.pgpp.esim.ESIMWorker

// Completes the future with foreground info built from the worker id and the notification
class ForegroundInfoCallback(private val service: ESIMWorker, private val notification: Notification): CallbackToFutureAdapter.Resolver<z4.f> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<z4.f>): Boolean {
        // The notification id comes from the worker id's hash, so it stays fixed for one worker
        // and never depends on the notification.
        val id: Int = service.id.hashCode()
        val foregroundInfo = z4.f(id, 0, notification)
        return completer.set(foregroundInfo)
    }
}
