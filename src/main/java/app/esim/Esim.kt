/*
 * Drives eSIM profiles through the platform EuiccManager: spending a token on a new download,
 * releasing or deleting an old profile, and reacting to the result broadcasts the system sends
 * back. Esim is a process-wide singleton holding the eUICC and telephony services, and the
 * receivers reach it through getInstance(null), so it must already have been created with a
 * context. Each receiver first filters on its action string, then branches on resultCode: a
 * resolvable error reopens a resolution activity whose result comes back to the same receiver,
 * other failures mark the change failed, and success continues on a receiver-owned coroutine
 * scope. PrefsStore progress flags and the previous-profile values in TokenStore's preferences are
 * the state shared between a download and the later release of the profile it replaces.
 */
package app.esim

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import android.util.Log
import androidx.datastore.preferences.core.edit
import app.billing.NetworkManager
import app.billing.PrefsStore
import app.billing.SaveImsiCoroutine
import app.billing.TokenStore
import app.billing.dataStore
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.fenretro.pgpp.esim.DeleteESIMWorker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Wraps the two system services needed for eSIM work; the receivers below use it only through the
 * companion singleton.
 */
class Esim(context: Context) {
    /**
     * Looked up once at construction; the unchecked casts throw if the service is absent, so
     * creating Esim fails on a device without one.
     */
    val euiccManager: EuiccManager = context.getSystemService(Context.EUICC_SERVICE) as EuiccManager
    val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    companion object {
        /**
         * Singleton slot, filled by the first getInstance call that passes a context.
         */
        private var INSTANCE: Esim? = null
        /**
         * Synchronized so concurrent first calls cannot build two instances. The first call must
         * pass a non-null context or the !! throws; later calls ignore the argument and keep the
         * services from the first context.
         */
        @Synchronized
        fun getInstance(context: Context? = null): Esim {
            if (INSTANCE == null)
                INSTANCE = Esim(context!!)
            return INSTANCE!!
        }

        /**
         * From Android 12 a PendingIntent must declare its mutability; it is mutable here so the
         * eUICC service can add its result extras when it fires the callback. FLAG_UPDATE_CURRENT
         * replaces the extras of an earlier matching PendingIntent.
         */
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    /**
     * Nothing happens for subscriptionId -1, the same default the receivers use when the extra is
     * missing. Each call makes a fresh scope tied to no lifecycle and runs the work on the IO
     * dispatcher, so the call returns at once.
     */
    fun releaseEsim(subscriptionId: Int, context: Context, iccid: String, nonce: String) {
        val scope = CoroutineScope(SupervisorJob())
        if (subscriptionId != -1) {
            val prefsStore = PrefsStore(context)
            scope.launch(Dispatchers.IO) {
                releaseEsimWork(prefsStore, iccid, nonce, subscriptionId, context)
            }
        }
    }

    /**
     * Spends one unused token on a new eSIM; without one the caller hears of it through onError.
     */
    fun fetchLpaAndActivate(
        scope: CoroutineScope,
        lpaContext: CoroutineContext,
        context: Context,
        onSuccess: () -> Unit,
        onError: (String?) -> Unit
    ) {
        // Picks the first token in store order whose isUsed flag is false; an empty store gives
        // null as well.
        val token = TokenStore.getInstance().getTokens().firstOrNull { !it.isUsed }
        if (token == null) {
            onError("no unused token")
            return
        }
        // Runs inside the caller's scope on lpaContext, so cancelling that scope also cancels the
        // download; the success and error callbacks are handed on unchanged.
        scope.launch(lpaContext) {
            downloadAndActivate(scope, PrefsStore(context), token, this@Esim, context, onSuccess, onError)
        }
    }

    /**
     * Unlike releaseEsim, there is no check on subscriptionId here; the value is passed through as
     * given.
     */
    fun disableAndDeleteEsimProfile(iccid: String, nonce: String, subscriptionId: Int, context: Context) {
        val scope = CoroutineScope(SupervisorJob())
        scope.launch(Dispatchers.IO) {
            disableAndDelete(PrefsStore(context), iccid, nonce, subscriptionId, context)
        }
    }

    /**
     * Handles the result of a profile download. The activity is held only to host a resolution
     * screen, and the scope outlives each onReceive call.
     */
    class DownloadReceiver(
        private val activity: Activity,
    ) : BroadcastReceiver() {
        private val scope = CoroutineScope(SupervisorJob())

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Any other action is ignored, so a receiver registered for wider filters does nothing
            // on it.
            if ("download_subscription" != action) {
                return
            }
            Log.i("ESIM", "downloadReceiver.onReceive, resultCode: $resultCode")

            val prefsStore = PrefsStore(context)
            val downloadTokenStore = TokenStore.getInstance()
            // Missing integer extras read as 0 and missing string extras as null. These codes are
            // only logged, apart from the two string codes added to the failure report below.
            val detailedCode =
                intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 0)
            val operationCode =
                intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_OPERATION_CODE, 0)
            val errorCode =
                intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_ERROR_CODE, 0)
            val subjectCode =
                intent.getStringExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_SUBJECT_CODE)
            val reasonCode =
                intent.getStringExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_REASON_CODE)
            Log.i("ESIM", "Receiving Detailed Code: $detailedCode")
            Log.i("ESIM", "Receiving Operation Code: $operationCode")
            Log.i("ESIM", "Receiving Error Code: $errorCode")
            if (subjectCode != null) Log.i("ESIM", "Receiving Subject Code: $subjectCode")
            if (reasonCode != null) Log.i("ESIM", "Receiving Reason Code: $reasonCode")

            // On a resolvable error the original intent is wrapped again as a broadcast
            // PendingIntent with request code 0, so the outcome of the resolution returns here
            // with the same action and is handled as a fresh result.
            if (resultCode == EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR) {
                val callbackIntent = PendingIntent.getBroadcast(
                    context, 0, intent,
                    pendingIntentFlags
                )
                try {
                    getInstance(null).euiccManager.startResolutionActivity(
                        activity, 0,
                        intent,
                        callbackIntent)
                } catch (e: Exception) {
                    // The exception is logged and swallowed, and no progress flag is reset, so the
                    // download stays marked in progress.
                    Log.e("ESIM", "Exception starting resolution activity: $e")
                }

            } else if (resultCode != EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK) {
                // Any code other than OK or a resolvable error counts as failure.
                Log.e("ESIM", "downloadReceiver.onReceive failed with resultCode: $resultCode")

                // The iccid and nonce to report are read from the token store's preferences. If
                // either is missing or empty the method returns here, before the failure status
                // and progress flag below are written.
                val pref: SharedPreferences = downloadTokenStore.prefs
                val iccid = pref.getString("pgpp_iccid", null)
                val nonce = pref.getString("pgpp_nonce", null)
                Log.d("ESIM", "eSIM instalation for iccid: $iccid fails. Reporting eSIM.")
                if (iccid.isNullOrEmpty() || nonce.isNullOrEmpty()) {
                    Log.e("ESIM", "iccid is empty or nonce is empty")
                    return
                }
                // The body always has iccid and nonce; the subject and reason codes are added only
                // when non-empty.
                val informBody = JSONObject()
                informBody.put("iccid", iccid)
                informBody.put("nonce", nonce)
                if (!subjectCode.isNullOrEmpty())
                    informBody.put("subject_code", subjectCode)
                if (!reasonCode.isNullOrEmpty())
                    informBody.put("reason_code", reasonCode)
                // Method 1 is Volley's POST. On success the response is handed to tokenUsed
                // together with both stores, on the receiver's scope.
                val informEsim = JsonObjectRequest(1, "https://api.esim-service.example/report-esim", informBody,
                    { response: JSONObject ->
                        scope.launch {
                            tokenUsed(
                                response,
                                downloadTokenStore,
                                prefsStore
                            )
                        }
                    },
                    { error ->
                        val errorMessage = error.message
                        if (errorMessage != null) {
                            Log.e("ESIM", "Report eSIM failed: $errorMessage")
                        }
                    }
                )
                // A 25-second timeout. With a retry count of -1 Volley makes no retry after the
                // first timeout.
                informEsim.retryPolicy = DefaultRetryPolicy(25 * 1000,
                    -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
                // The request is only queued here, so the status writes below run without waiting
                // for the report.
                NetworkManager.getInstance(null).addToRequestQueue(
                    informEsim
                )
                // Marks the ID change failed and clears the in-progress flag.
                scope.launch {
                    prefsStore.saveChangingId("ID_CHANGE_FAILED")
                    prefsStore.saveEsimInProgress(false)
                }
            } else {
                // goAsync keeps the broadcast open past onReceive; finish runs in the finally
                // below only after the joined job ends.
                val pendingResult = goAsync()
                scope.launch(Dispatchers.IO) {
                    try {
                        // A missing extra reads as 0, which later means "no IMSI from the intent".
                        val intImsi = intent.getLongExtra("imsi", 0)
                        Log.i("ESIM", "IMSI from intExtra: $intImsi")

                        /*
                         * Wait for the new eSIM to become ready. If it is not ready, switch to it
                         * and wait again before checking the SIM state once more.
                         */

                        scope.launch {
                            // Wait for right eSIM enabled
                            delay(1000 * 50)
                            // After 50 000 ms (1000 * 50), a SIM not in the READY state triggers
                            // one explicit switch and a second 50-second wait.
                            val simState = getInstance(null).telephonyManager.simState
                            if (simState != TelephonyManager.SIM_STATE_READY) {
                                Log.d("ESIM", "running switchToSubscription to really be sure the ESIM is working")
                                val telephonyManager = getInstance(null).telephonyManager
                                // Switches to the telephony manager's current subscription id with
                                // a null callback, so no result broadcast follows this call.
                                getInstance(null).euiccManager.switchToSubscription(
                                    telephonyManager.subscriptionId,
                                    null
                                )
                                // Wait again for the eSIM to be enabled
                                delay(1000 * 50)
                            }
                            // Check the SIM state again
                            val newSimState = getInstance(null).telephonyManager.simState
                            // Only this second reading decides between ID_CHANGE_FAILED and
                            // ID_CHANGED.
                            if (newSimState != TelephonyManager.SIM_STATE_READY) {
                                // eSIM still not ready after waiting
                                prefsStore.saveChangingId("ID_CHANGE_FAILED")
                            } else {
                                prefsStore.saveChangingId("ID_CHANGED")

                                // Reading the subscriber id needs carrier privileges, so without
                                // them the IMSI from the intent is stored, and only when it is
                                // non-zero.
                                if (!getInstance(context).telephonyManager.hasCarrierPrivileges()) {
                                    // Use the IMSI passed in the intent
                                    if (intImsi != 0L) {
                                        // The IMSI, as a decimal string, is written through the
                                        // DataStore edit with SaveImsiCoroutine's run as the
                                        // transform.
                                        prefsStore.context.dataStore.edit(
                                            SaveImsiCoroutine(
                                                intImsi.toString()
                                            )::run
                                        )
                                    }
                                } else {
                                    val telephonyManager = getInstance(null).telephonyManager
                                    // Privileges and the READY state are checked again at the
                                    // moment of reading; if either fails, imsi is null and nothing
                                    // is stored.
                                    val imsi = if (telephonyManager.hasCarrierPrivileges() && telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
                                            telephonyManager.getSubscriberId()
                                        } else {
                                            null
                                        }
                                    if (imsi != null) {
                                        prefsStore.context.dataStore.edit(
                                            SaveImsiCoroutine(
                                                imsi
                                            )::run
                                        )
                                    }
                                    // Setting the operator brand also needs carrier privileges,
                                    // which is why it sits only in this branch.
                                    getInstance(null).telephonyManager.setOperatorBrandOverride(
                                        context.getString(com.fenretro.pgpp.R.string.pgpp_carrier_brand)
                                    )
                                }
                            }
                            // Release old eSIM
                            val downloadTokenStore = TokenStore.getInstance()
                            // This part runs whether the new profile became ready or not.
                            val pref: SharedPreferences = downloadTokenStore.prefs
                            // A missing subscription id reads as -1 and does not block scheduling;
                            // only an empty iccid or nonce does.
                            val prevIccid = pref.getString("pgpp_prev_iccid", null)
                            val prevNonce = pref.getString("pgpp_prev_nonce", null)
                            val prevSubscriptionId: Int = pref.getInt("pgpp_prev_subscription_id", -1)
                            if (!prevIccid.isNullOrEmpty() && !prevNonce.isNullOrEmpty()) {
                                // Schedule iccid releaser
                                DeleteESIMWorker.enqueue(prevSubscriptionId, context, prevIccid, prevNonce)
                            }

                            // Clear the previous eSIM values
                            val editor = downloadTokenStore.editor()
                            // The previous-profile values are removed even when no release was
                            // scheduled, so a later successful download cannot pick up a stale
                            // profile.
                            editor.remove("pgpp_prev_subscription_id")
                            editor.remove("pgpp_prev_iccid")
                            editor.remove("pgpp_prev_nonce")
                            editor.apply()
                            // The in-progress flag is cleared last, after the change status has
                            // been written.
                            prefsStore.saveEsimInProgress(false)
                        }.join()
                    } finally {
                        pendingResult.finish()
                    }
                }
            }
        }
    }

    /**
     * Handles the result of a profile deletion. The activity is held only to host a resolution
     * screen.
     */
    class DeleteReceiver(
        private val activity: Activity,
    ) : BroadcastReceiver() {
        private val scope = CoroutineScope(SupervisorJob())
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("delete_subscription" != action) {
                return
            }

            val prefsStore = PrefsStore(context)
            // A missing subscriptionId reads as -1.
            val iccid = intent.getStringExtra("iccid")
            val nonce = intent.getStringExtra("nonce")
            val subscriptionId = intent.getIntExtra("subscriptionId", -1)
            // The nonce itself is never written to the log, only whether it is null.
            Log.i("ESIM", "iccid: $iccid, nonce: ${if (nonce == null) "null" else "[redacted]"}, subscriptionId: $subscriptionId")

            // goAsync keeps the broadcast alive past onReceive. finish is in finally so it runs
            // even if resolution throws. The result code is read before it, which clears it.
            val resultCode = resultCode
            val pendingResult = goAsync()
            try {
                if (resultCode == EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR) {
                    // Resolution alone: its result comes back to this receiver, so nothing is
                    // marked failed or released before the user resolves the error.
                    val callbackIntent = PendingIntent.getBroadcast(
                        context, 0, intent,
                        pendingIntentFlags
                    )
                    val euiccManager = getInstance(null).euiccManager
                    euiccManager.startResolutionActivity(
                        activity, 0,
                        intent,
                        callbackIntent
                    )
                } else if (resultCode != EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK) {
                    // The codes below are only logged.
                    Log.e("ESIM", "deleteReceiver.onReceive failed")
                    val detailedCode =
                        intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 0)
                    val operationCode =
                        intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_OPERATION_CODE,
                            0
                        )
                    val errorCode =
                        intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_ERROR_CODE, 0)
                    val subjectCode =
                        intent.getStringExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_SUBJECT_CODE)
                    val reasonCode =
                        intent.getStringExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_REASON_CODE)
                    Log.i("ESIM", "Receiving Detailed Code: $detailedCode")
                    Log.i("ESIM", "Receiving Operation Code: $operationCode")
                    Log.i("ESIM", "Receiving Error Code: $errorCode")
                    if (subjectCode != null) Log.i("ESIM", "Receiving Subject Code: $subjectCode")
                    if (reasonCode != null) Log.i("ESIM", "Receiving Reason Code: $reasonCode")
                    // After marking the change failed, the release worker is scheduled only when
                    // iccid, nonce and subscription id are all present.
                    scope.launch {
                        prefsStore.saveChangingId("ID_CHANGE_FAILED")
                        prefsStore.saveEsimInProgress(false)

                        if (iccid != null && nonce != null && subscriptionId != -1) {
                            // Schedule iccid releaser
                            DeleteESIMWorker.enqueue(subscriptionId, context, iccid, nonce)
                        }
                    }
                } else {
                    // On success the delete-imsi request is sent only when iccid and nonce are
                    // non-empty; the progress flag is cleared in either case.
                    scope.launch(Dispatchers.IO) {
                        if (!iccid.isNullOrEmpty() && !nonce.isNullOrEmpty()) {
                            Log.d("ESIM", "Releasing iccid $iccid, prevSubscriptionId $subscriptionId")
                            val body = JSONObject()
                            body.put("iccid", iccid)
                            body.put("nonce", nonce)
                            // POST with iccid and nonce; the response and errors are only logged.
                            val releaseWorker = JsonObjectRequest(
                                1,
                                "https://api.esim-service.example/delete-imsi",
                                body,
                                { response: JSONObject ->
                                    Log.d("ESIM", "delete imsi response: $response")
                                },
                                { error ->
                                    val errorMessage = error.message
                                    if (errorMessage != null) {
                                        Log.e("ESIM", "Delete IMSI failed: $errorMessage")
                                    }
                                }
                            )
                            // Same 25-second timeout and no-retry setting as the failure report
                            // above.
                            releaseWorker.retryPolicy = DefaultRetryPolicy(
                                25 * 1000,
                                -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                            )
                            // Stops Volley from caching the response.
                            releaseWorker.setShouldCache(false)
                            NetworkManager.getInstance(null)
                                .addToRequestQueue(releaseWorker)
                        }
                        // Cleared right after queuing, without waiting for the server's reply.
                        prefsStore.saveEsimInProgress(false)
                    }
                }
            } finally {
                pendingResult.finish()
            }
        }
    }

    /**
     * Handles the result of a disable-and-delete request and then releases the profile named in
     * the intent's extras.
     */
    class DisableAndDeleteReceiver(
        private val activity: Activity,
    ) : BroadcastReceiver() {

        private val scope = CoroutineScope(SupervisorJob())
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("disable_and_delete_subscription" != action) {
                return
            }
            Log.i("ESIM", "DisableAndDeleteReceiver.onReceive, resultCode: $resultCode")
            // A resolvable error only starts resolution and returns, without goAsync. The release
            // happens when the resolution result comes back to this receiver.
            if (resultCode == EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR) {
                val callbackIntent = PendingIntent.getBroadcast(
                    context, 0, intent,
                    pendingIntentFlags
                )
                try {
                    getInstance(null).euiccManager.startResolutionActivity(
                        activity, 0,
                        intent,
                        callbackIntent
                    )
                } catch (e: Exception) {
                    Log.e("ESIM", "Exception starting resolution activity: $e")
                }
                return
            }
            // Any other non-OK result is only logged; the release below still runs.
            if (resultCode != EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK) {
                // Fine even if it fails.
                Log.e("ESIM", "DisableAndDelete.onReceive failed")
            }

            // finish waits for releaseEsim to return, but releaseEsim launches its own scope, so
            // the release work itself can run after the broadcast has finished.
            val pendingResult = goAsync()
            scope.launch(Dispatchers.IO) {
                try {
                    val iccid = intent.getStringExtra("iccid")
                    val nonce = intent.getStringExtra("nonce")
                    val subscriptionId = intent.getIntExtra("subscriptionId", -1)
                    Log.i("ESIM", "Calling releaseESIM. iccid: $iccid, nonce: ${if (nonce == null) "null" else "[redacted]"}, subscriptionId: $subscriptionId")
                    // Nothing is released when iccid or nonce is null or empty, and releaseEsim
                    // also does nothing when the subscription id is -1.
                    if (!iccid.isNullOrEmpty() && !nonce.isNullOrEmpty()) {
                        getInstance(null).releaseEsim(subscriptionId, context, iccid, nonce)
                    }
                } finally {
                    pendingResult.finish()
                }
            }
        }
    }
}
