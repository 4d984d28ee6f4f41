package app.billing

import android.os.Looper
import backend.TestBackend
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkManagerTest {

    @Test
    fun backendUrlSettingSendsTheAppsUrlToTheReplacementServer() {
        // Touching the server starts it, and requests to the backend URL reach it instead of the
        // named host.
        TestBackend.server
        var ip: String? = null
        var error: VolleyError? = null
        NetworkManager.getInstance(RuntimeEnvironment.getApplication()).addToRequestQueue(
            JsonObjectRequest(Request.Method.GET, "https://api.service.example/my-ip", null,
                { ip = it.getString("ip") }, { error = it })
        )
        // Volley answers on the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper so Volley's callbacks run.
        while (ip == null && error == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(null, error)
        // The replacement server answers with the caller's address, which here is loopback.
        assertEquals("127.0.0.1", ip)
    }
}
