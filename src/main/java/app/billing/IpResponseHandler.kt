/*
 * Reads the "ip" string from a JSON response, then launches a coroutine on the given scope that
 * runs UpdatePublicIpCoroutine with the PrefsStore.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class IpResponseHandler(
    private val scope: CoroutineScope,
    private val callback: PrefsStore,
) : (JSONObject) -> Unit {
    override fun invoke(response: JSONObject) {
        val publicIp = response.getString("ip")
        scope.launch { UpdatePublicIpCoroutine(callback, publicIp).run() }
    }
}
