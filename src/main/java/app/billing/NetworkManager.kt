package app.billing

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley

/**
 * Shared Volley queue, reached through getInstance.
 */
class NetworkManager(context: Context) {

    // request queue to access the network
    private val queue: RequestQueue =
        Volley.newRequestQueue(context, HurlStack(HurlStack.UrlRewriter { url -> rewriteUrl(url) }))

    @Synchronized

    fun addRequest(request: JsonObjectRequest) {
        queue.add(request)
    }

    @Synchronized

    fun <T> addToRequestQueue(request: Request<T>) {
        queue.add(request)
    }

    @Synchronized

    fun <T> add(request: Request<T>) {
        queue.add(request)
    }

    companion object {

        // The app's servers. The setting pgpp.backend.url (a system property, off by default) sends
        // them to that address instead, e.g. http://127.0.0.1:PORT, read at each request.
        private val backendUrls = listOf(
            "https://api.service.example",
            "https://api.esim-service.example",
            "https://backend.nodes.example"
        )

        private fun rewriteUrl(url: String): String {
            val local = System.getProperty("pgpp.backend.url") ?: return url
            val base = backendUrls.firstOrNull { url.startsWith(it) } ?: return url
            return local + url.removePrefix(base)
        }

        // note how allow for null context here, since if the instance has already been created
        // there is no need for a context
        private var instance: NetworkManager? = null
        @Synchronized

        fun getInstance(context: Context?): NetworkManager {

            // The first call must pass a context or !! throws; later calls ignore the argument.
            if (instance == null) {

                // require non-null context here, because we are creating a new instance
                instance = NetworkManager(context!!)
            }
            return instance as NetworkManager
        }
    }
}
