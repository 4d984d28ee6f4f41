package app.esim

import android.app.Notification
import com.fenretro.pgpp.esim.DeleteESIMWorker
import p2.b_2

class ForegroundInfoBuilder(
    val service: DeleteESIMWorker,
    val notification: Notification,
) : b_2.c_2 {
    /**
     * Posts the notification through the completer, with an id taken from the hash of the worker's
     * field.
     */
    override fun a(completer: b_2.a_2): Boolean {
        val v = completer.a(
            z4.f(
                service.d.a.hashCode(), 0, notification,

                )
        )
        return v
    }
}
