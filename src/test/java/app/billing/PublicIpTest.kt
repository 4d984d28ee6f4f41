package app.billing

import android.os.Looper
import androidx.activity.ComponentActivity
import backend.TestBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class PublicIpTest {

    @Test
    fun networkChangeRunsTheCheckAndTheIpCardReadsTheServersAnswer() {
        // Touching the server starts it before any check is sent.
        TestBackend.server
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The request queue must exist before the callback runs the check.
        NetworkManager.getInstance(activity)
        // A new available network is enough to start the IP check.
        NetworkChangeCallback(activity).onAvailable(ShadowNetwork.newInstance(1))
        // The check runs a second later on the retry scheduler; Volley answers on the main looper.
        val publicIp = PrefsStore(activity).publicIpFlow
        // The deadline allows for the one-second delay plus the reply; null means no answer yet.
        val deadline = System.currentTimeMillis() + 15_000
        while (runBlocking { publicIp.first() } == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("127.0.0.1", runBlocking { publicIp.first() })
    }
}
