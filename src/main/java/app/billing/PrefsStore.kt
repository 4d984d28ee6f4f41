package app.billing

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.map

/**
 * Every flow maps the same DataStore, so each one re-emits on any edit, including edits to keys it
 * does not read.
 */
class PrefsStore(val context: Context) {

    /**
     * When no value is stored this reads true, unlike the other Boolean flows, which fall back to
     * false.
     */
    val vpnCheckedFlow =
            context.dataStore.data.map { prefs -> prefs[relayDnsFilteringKey] ?: true }
    val accountIdFlow = context.dataStore.data.map { prefs -> prefs[currentPublicIpKey] }
    val paymentPlanFlow = context.dataStore.data.map { prefs -> prefs[currentImsiKey] }
    val onboardingFlow = context.dataStore.data.map { prefs -> prefs[currentStateKey] ?: "ONBOARDING" }
    /**
     * This reads the key written by saveVpnCheckedState.
     */
    val vpnFlagFlow =
            context.dataStore.data.map { prefs -> prefs[vpnCheckedStateKey] ?: false }
    val esimFlagFlow = context.dataStore.data.map { prefs -> prefs[vpnStateKey] ?: false }
    val serverSelectionFlow = context.dataStore.data.map { prefs -> prefs[relayChoiceKey] ?: "Fastest" }
    val selectedAppsFlow =
            context.dataStore.data.map { prefs -> prefs[relayExemptAppsKey] ?: emptySet() }
    val changingIdFlow =
            context.dataStore.data.map { prefs -> prefs[changingIdKey] ?: "ID_CHANGED" }
    val remainingIdsFlow =
            context.dataStore.data.map { prefs -> prefs[remainingIdsKey] ?: 0 }
    val pendingIdFlow = context.dataStore.data.map { prefs -> prefs[initialPaymentCustomerSecretKey] }
    val activeIdFlow = context.dataStore.data.map { prefs -> prefs[initialPaymentCustomerIdKey] }
    /**
     * This reads the key written by saveEsimInProgress, not the one written by
     * saveInitialPaymentInProgress.
     */
    val initialPaymentFlow =
            context.dataStore.data.map { prefs -> prefs[esimOperationInProgressKey] ?: false }
    /**
     * This reads the key written by saveInitialPaymentInProgress.
     */
    val paymentFlagFlow =
            context.dataStore.data.map { prefs -> prefs[initialPaymentInProgressKey] ?: false }
    val unsubscribedPlanFlow =
            context.dataStore.data.map { prefs ->
                prefs[currentSubscriptionPlanKey] ?: "PLAN_UNSUBSCRIBED"
            }
    val serverFlow = context.dataStore.data.map { prefs -> prefs[nextInvoiceTimeKey] }
    val operationInProgressFlow =
            context.dataStore.data.map { prefs -> prefs[mobileDataOnlyChangesKey] ?: false }

    /**
     * The Long byte-count flows fall back to 0L, so a missing value cannot be told apart from a
     * stored zero.
     */
    val timestampFlow =
            context.dataStore.data.map { prefs -> prefs[relayMeteredInByteCountKey] ?: 0L }

    val lastSyncFlow =
            context.dataStore.data.map { prefs -> prefs[relayMeteredOutByteCountKey] ?: 0L }

    val expiryFlow =
            context.dataStore.data.map { prefs -> prefs[relayMeteredLimitKey] ?: 0L }

    /**
     * Each half of the pair is null on its own if its key is missing, so callers must check both.
     */
    val vpnConfigFlow =
            context.dataStore.data.map { prefs -> Pair(prefs[relayRemoteAddressKey], prefs[relayTrustedPublicKeyKey]) }

    // The flows above under the names the screens and services use.
    val relayEnabled = vpnFlagFlow
    val relayConnected = esimFlagFlow
    val relayChoice = serverSelectionFlow
    val exemptApps = selectedAppsFlow
    val relayOptionEnabled = vpnCheckedFlow
    val publicIp = accountIdFlow
    val accountStatus = onboardingFlow
    val planState = onboardingFlow
    val subscriptionState = onboardingFlow
    val meteredUsageIn = timestampFlow
    val meteredUsageOut = lastSyncFlow
    val meteredUsageLimit = expiryFlow
    val relayMeteredLimitFlow = expiryFlow
    val networkEnabled = operationInProgressFlow
    val customerId = activeIdFlow
    val customerSecret = pendingIdFlow
    val inProgress = paymentFlagFlow
    val planFlow = unsubscribedPlanFlow
    val planName = unsubscribedPlanFlow

    /**
     * The plan is stored by its planKey; this shows it as the plan's label ("pro" reads
     * "PLAN_PRO"), and a value that is no planKey, such as the default, as it stands.
     */
    val planStatus =
            unsubscribedPlanFlow.map { plan -> PlanType.values().find { it.planKey == plan }?.label ?: plan }
    val planStatusFlow = planStatus

    /**
     * The edit suspends until the value has been persisted.
     */
    suspend fun saveRemainingIds(id: Int) {
        context.dataStore.edit { settings -> settings[remainingIdsKey] = id }
    }
    suspend fun saveEsimInProgress(operationState: Boolean) {
        context.dataStore.edit { settings ->
            settings[esimOperationInProgressKey] = operationState
        }
    }

    suspend fun saveChangingId(operationState: String) {
        context.dataStore.edit { settings ->
            settings[changingIdKey] = operationState
        }
    }

    suspend fun saveInitialPaymentInProgress(operationState: Boolean) {
        context.dataStore.edit { settings ->
            settings[initialPaymentInProgressKey] = operationState
        }
    }

    suspend fun saveVpnCheckedState(enabled: Boolean) {
        context.dataStore.edit { settings -> settings[vpnCheckedStateKey] = enabled }
    }

    suspend fun saveRelayingOn(enabled: Boolean) = saveVpnCheckedState(enabled)

    suspend fun saveRelayEnabled(enabled: Boolean) = saveVpnCheckedState(enabled)

    /**
     * Keeps the stored relay switch in line with the relay's state.
     */
    suspend fun updateVpnState(enabled: Boolean) = saveVpnCheckedState(enabled)

    suspend fun saveVpnState(enabled: Boolean) {
        context.dataStore.edit { settings -> settings[vpnStateKey] = enabled }
    }

    suspend fun saveRelayMeteredInByteCount(inByteCount: Long) {
        context.dataStore.edit(SaveRelayMeteredInByteCount(inByteCount))
    }

    suspend fun saveRelayMeteredOutByteCount(outByteCount: Long) {
        context.dataStore.edit(SaveRelayMeteredOutByteCount(outByteCount))
    }

    suspend fun saveMobileDataOnly(mobileDataOnly: Boolean) {
        context.dataStore.edit { settings -> SaveMobileDataOnlyLambda(mobileDataOnly)(settings) }
    }

    suspend fun setNetworkEnabled(mobileDataOnly: Boolean) = saveMobileDataOnly(mobileDataOnly)

    suspend fun savePublicIp(publicIp: String) {
        context.dataStore.edit { settings -> SavePublicIpCoroutine(publicIp)(settings) }
    }

    /**
     * Clears the stored public IP, which the IP card shows as disconnected.
     */
    suspend fun updatePublicIpSuspend() = savePublicIp("")

    suspend fun saveDnsFiltering(enabled: Boolean) {
        context.dataStore.edit { settings -> SaveDnsFilteringCoroutine(enabled)(settings) }
    }

    suspend fun saveRelayOptionEnabled(enabled: Boolean) = saveDnsFiltering(enabled)

    suspend fun saveRelayChoice(relayChoice: String) {
        context.dataStore.edit { settings -> SaveRelayChoiceCoroutine(relayChoice)(settings) }
    }

    suspend fun saveExemptApps(exemptApps: Set<String>) {
        context.dataStore.edit(SaveRelayExemptApps(exemptApps))
    }

    suspend fun setSubscriptionState(state: String) {
        context.dataStore.edit { settings -> SaveStateCoroutine(state).run(settings) }
    }

    /**
     * Takes the plan's planKey, the form every reader of the stored plan looks up.
     */
    suspend fun setPlanState(planKey: String) {
        context.dataStore.edit(SaveSubscriptionPlanFn(planKey))
    }

    /**
     * Stores the chosen plan's key when the payment starts; kind and activation are not used.
     */
    suspend fun updateInitialPaymentState(kind: Int, planType: PlanType, activation: Any?) =
        coroutineScope { InitialPaymentLaunch(this@PrefsStore, planType)(this) }

    suspend fun clearAll() {
        context.dataStore.edit { settings -> resetAllStateCoroutine(settings) }
    }

}

/**
 * The home screen and the payment screen call PrefsStore by these names.
 */
typealias AppDataStore = PrefsStore
typealias PaymentScreenModel = PrefsStore
