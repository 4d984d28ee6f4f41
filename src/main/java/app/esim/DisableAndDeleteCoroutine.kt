package app.esim

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.telephony.SubscriptionManager
import android.util.Log
import app.billing.PrefsStore

suspend fun disableAndDelete(
    manager: PrefsStore,
    iccid: String?,
    nonce: String?,
    subscriptionId: Int,
    context: Context) {
    // The in-progress flag is set before the broadcast fires and is not cleared here.
    manager.saveEsimInProgress(true)
    Log.d("ESIM", "Disabling eSIM and then removing from device. iccid: $iccid, nonce: $nonce, subscriptionID: $subscriptionId")
    // The iccid, nonce and subscription id travel with the intent so the receiver can delete that
    // profile once it is disabled; the package keeps them to this app's receiver.
    val intent = Intent("disable_and_delete_subscription")
    intent.setPackage(context.packageName)
    intent.putExtra("iccid", iccid)
    intent.putExtra("nonce", nonce)
    intent.putExtra("subscriptionId", subscriptionId)

    // Request code 0 with the same action means repeated calls share one PendingIntent, subject to
    // the flags.
    val mPendingIntent = PendingIntent.getBroadcast(context, 0, intent, Esim.pendingIntentFlags)
    // Switching to no subscription disables the active eSIM; the broadcast continues with the deletion
    Esim.getInstance(null).euiccManager.switchToSubscription(SubscriptionManager.INVALID_SUBSCRIPTION_ID, mPendingIntent)
}
