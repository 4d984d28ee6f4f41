package app.esim

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import app.billing.PrefsStore

/**
 * Remove the current IMSI from the device
 * @param iccid the Integrated Circuit Card identifier of the subscription
 * @param nonce the one-time use nonce
 * @param subId the subscription ID on the device
 * @param context the current context for PendingIntent (passed by function caller)
 */

suspend fun releaseEsimWork(
    manager: PrefsStore,
    iccid: String,
    nonce: String,
    subId: Int,
    context: Context
) {
    // The in-progress flag is set before deletion starts, and the broadcast result arrives later.
    manager.saveEsimInProgress(true)
    Log.d("ESIM", "Removing IMSI from device. iccid: $iccid, nonce: $nonce, subscriptionID: $subId")
    // The intent carries iccid, nonce and subscription id so the broadcast receiver can tie the
    // deletion result to this subscription; the package keeps them to this app's receiver.
    val intent = Intent("delete_subscription").apply{
        setPackage(context.packageName)
        putExtra("iccid", iccid)
        putExtra("nonce", nonce)
        putExtra("subscriptionId", subId)
    }
    val flags = Esim.pendingIntentFlags
    // Request code 0 with the same action means a second call can reuse the same PendingIntent,
    // depending on the flags.
    val callbackIntent = PendingIntent.getBroadcast(context, 0, intent, flags)
    val esim = Esim.getInstance(null)
    esim.euiccManager.deleteSubscription(subId, callbackIntent)
}
