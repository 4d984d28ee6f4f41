package app.billing

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.map

/**
 * Every flow maps the same DataStore, so each one re-emits on any edit, including edits to keys it
 * does not read.
 */
class PrefsStore(private val context: Context) {

    /**
     * When no value is stored this reads true, unlike the other Boolean flows, which fall back to
     * false.
     */
    val vpnCheckedFlow =
            context.getDataStore().data.map { prefs -> prefs[relayDnsFilteringKey] ?: true }
    val accountIdFlow = context.getDataStore().data.map { prefs -> prefs[currentPublicIpKey] }
    val paymentPlanFlow = context.getDataStore().data.map { prefs -> prefs[currentImsiKey] }
    val onboardingFlow = context.getDataStore().data.map { prefs -> prefs[currentStateKey] ?: "ONBOARDING" }
    /**
     * This reads the key written by saveVpnCheckedState.
     */
    val vpnFlagFlow =
            context.getDataStore().data.map { prefs -> prefs[vpnCheckedStateKey] ?: false }
    val esimFlagFlow = context.getDataStore().data.map { prefs -> prefs[vpnStateKey] ?: false }
    val serverSelectionFlow = context.getDataStore().data.map { prefs -> prefs[relayChoiceKey] ?: "Fastest" }
    val selectedAppsFlow =
            context.getDataStore().data.map { prefs -> prefs[relayExemptAppsKey] ?: emptySet() }
    val changingIdFlow =
            context.getDataStore().data.map { prefs -> prefs[changingIdKey] ?: "ID_CHANGED" }
    val remainingIdsFlow =
            context.getDataStore().data.map { prefs -> prefs[remainingIdsKey] ?: 0 }
    val pendingIdFlow = context.getDataStore().data.map { prefs -> prefs[initialPaymentCustomerSecretKey] }
    val activeIdFlow = context.getDataStore().data.map { prefs -> prefs[initialPaymentCustomerIdKey] }
    /**
     * This reads the key written by saveEsimInProgress, not the one written by
     * saveInitialPaymentInProgress.
     */
    val initialPaymentFlow =
            context.getDataStore().data.map { prefs -> prefs[esimOperationInProgressKey] ?: false }
    /**
     * This reads the key written by saveInitialPaymentInProgress.
     */
    val paymentFlagFlow =
            context.getDataStore().data.map { prefs -> prefs[initialPaymentInProgressKey] ?: false }
    val unsubscribedPlanFlow =
            context.getDataStore().data.map { prefs ->
                prefs[currentSubscriptionPlanKey] ?: "PLAN_UNSUBSCRIBED"
            }
    val serverFlow = context.getDataStore().data.map { prefs -> prefs[nextInvoiceTimeKey] }
    val operationInProgressFlow =
            context.getDataStore().data.map { prefs -> prefs[mobileDataOnlyChangesKey] ?: false }

    /**
     * The Long byte-count flows fall back to 0L, so a missing value cannot be told apart from a
     * stored zero.
     */
    val timestampFlow =
            context.getDataStore().data.map { prefs -> prefs[relayMeteredInByteCountKey] ?: 0L }

    val lastSyncFlow =
            context.getDataStore().data.map { prefs -> prefs[relayMeteredOutByteCountKey] ?: 0L }

    val expiryFlow =
            context.getDataStore().data.map { prefs -> prefs[relayMeteredLimitKey] ?: 0L }

    /**
     * Each half of the pair is null on its own if its key is missing, so callers must check both.
     */
    val vpnConfigFlow =
            context.getDataStore().data.map { prefs -> Pair(prefs[relayRemoteAddressKey], prefs[relayTrustedPublicKeyKey]) }

    /**
     * The edit suspends until the value has been persisted.
     */
    suspend fun saveRemainingIds(id: Int) {
        context.getDataStore().edit { settings -> settings[remainingIdsKey] = id }
    }
    suspend fun saveEsimInProgress(operationState: Boolean) {
        context.getDataStore().edit { settings ->
            settings[esimOperationInProgressKey] = operationState
        }
    }

    suspend fun saveChangingId(operationState: String) {
        context.getDataStore().edit { settings ->
            settings[changingIdKey] = operationState
        }
    }

    suspend fun saveInitialPaymentInProgress(operationState: Boolean) {
        context.getDataStore().edit { settings ->
            settings[initialPaymentInProgressKey] = operationState
        }
    }

    suspend fun saveVpnCheckedState(enabled: Boolean) {
        context.getDataStore().edit { settings -> settings[vpnCheckedStateKey] = enabled }
    }

}
