/*
 * Takes a server response holding an activation code, nonce and iccid, stores these new values
 * next to the previous ones, and asks the eUICC manager to download the profile. The outcome
 * arrives later through a broadcast limited to this app's package, while the remaining-ids count
 * is lowered as soon as the request is issued.
 */
package app.esim

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.telephony.euicc.DownloadableSubscription
import android.util.Log
import androidx.datastore.preferences.core.edit
import app.billing.DecrementRemainingIds
import app.billing.PrefsStore
import app.billing.TokenStore
import app.billing.dataStore
import java.util.Calendar
import org.json.JSONObject

suspend fun downloadAndActivate(
    response: JSONObject,
    store: TokenStore,
    controller: Esim,
    context: Context,
    manager: PrefsStore,
    onComplete: (() -> Unit)?
) {
    Log.d("ESIM", "imsi response received")
    // Get the current iccid and nonce before we overwrite them
    val prevIccid = store.getIccid()
    val prevNonce = store.getNonce()
    val prevSubscriptionId = controller.telephonyManager.getSubscriptionId()
    // Parse response
    val activationCode = response.getString("lpa")
    val nonce = response.getString("nonce")
    val iccid = response.getString("iccid")
    // optLong gives 0 when imsi is absent, while the getString calls above throw instead.
    val imsi = response.optLong("imsi")
    val currentDate = Calendar.getInstance().time.time
    store.setNonce(nonce)
    store.setIccid(iccid)
    store.setOldNonce(prevNonce)
    store.setOldIccid(prevIccid)
    store.setOldSubID(prevSubscriptionId)

    Log.d("ESIM", "Downloading subscription")

    val intent = Intent("download_subscription")
    intent.setPackage(context.packageName)
    intent.putExtra("imsi", imsi)
    val mPendingIntent =
        PendingIntent.getBroadcast(context, 0, intent, Esim.pendingIntentFlags)

    val subscription =
        DownloadableSubscription
            .forActivationCode(activationCode)
    // true asks the system to switch to the profile after download.
    controller.euiccManager.downloadSubscription(subscription, true, mPendingIntent)

    manager.context.dataStore.edit { DecrementRemainingIds(it).decrement() }

    onComplete?.invoke()
}
