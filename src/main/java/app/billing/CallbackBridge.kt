/*
 * Adapts a pair of untyped values to three callback roles: a Volley JSON response listener, a
 * resolver that completes a future with a worker's foreground info, and an accessibility view
 * command. Each override casts first and second to the types its role expects, so an instance
 * works only in the role matching what it was built with, and a mismatch fails with
 * ClassCastException when the callback fires.
 */
package app.billing

import android.app.Notification
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.work.ForegroundInfo
import com.android.volley.Response
import com.fenretro.pgpp.SignedToken
import com.fenretro.pgpp.VendWorker
import com.stripe.android.view.PaymentMethodsAdapter
import org.json.JSONObject

class CallbackBridge(private val first: Any?, private val second: Any?) :
    Response.Listener<JSONObject>,
    CallbackToFutureAdapter.Resolver<ForegroundInfo>,
    AccessibilityViewCommand {

    // Completes the worker's foreground info with a notification keyed by the work id
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<ForegroundInfo>): Any? {
        val worker = first as VendWorker
        val notification = second as Notification
        // ForegroundInfo needs an int notification id; hashing the worker's id gives the same int
        // for the same worker each time.
        return completer.set(ForegroundInfo(worker.id.hashCode(), notification))
    }

    // Records the accepted token, then forwards the response to the optional callback
    override fun onResponse(response: JSONObject) {
        val token = first as SignedToken
        @Suppress("UNCHECKED_CAST")
        val callback = second as ((JSONObject) -> Unit)?
        TokenManager.pendingRequest = null
        TokenStore.getInstance().updateToken(token, true)
        callback?.invoke(response)
    }

    /**
     * Delegates to the adapter's c with the cast adapter and view holder plus the view and
     * arguments, returning its Boolean unchanged.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return PaymentMethodsAdapter.c(
            first as PaymentMethodsAdapter,
            second as PaymentMethodsAdapter.ViewHolder.PaymentMethodViewHolder,
            view,
            arguments
        )
    }
}
