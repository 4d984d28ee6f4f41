package app.billing

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley

/**
 * Shared Volley queue, reached through getInstance.
 */
class NetworkManager(context: Context) {

    // request queue to access the network
    private val queue: RequestQueue = Volley.newRequestQueue(context)

    @Synchronized

    fun addRequest(request: JsonObjectRequest) {
        queue.add(request)
    }

    companion object {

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
