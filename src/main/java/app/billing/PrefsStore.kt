/*
 * Reads and writes the app's connection, identity and subscription settings in the Preferences
 * DataStore reached through context.dataStore. Each val maps the shared data flow to a single key,
 * filling in a default where the key may be absent. Each suspend function writes through edit,
 * either with an inline lambda or by handing the edit to a separate transform object. Readers and
 * writers share only that store, so a value saved by a function reaches collectors of the matching
 * flow once its edit completes.
 */
package app.billing

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.map

/**
 * Holds no cached values: every flow here is cold and reads the store only while collected, and
 * none adds distinctUntilChanged, so a change to any other key may emit an equal value again.
 */
class PrefsStore(val context: Context) {

    /**
     * Missing keys read as defaults: filtering is on (true), while relay enabled and connected,
     * eSIM and payment progress, and mobile-data-only all read false until first saved.
     */
    val relayDnsFilteringFlow =
            context.dataStore.data.map { prefs -> prefs[relayDnsFilteringKey] ?: true }
    /**
     * With no default, this flow and the IMSI, customer secret, customer ID and next invoice time
     * flows emit null until a value is saved, so collectors must handle null.
     */
    val publicIpFlow = context.dataStore.data.map { prefs -> prefs[currentPublicIpKey] }
    val imsiFlow = context.dataStore.data.map { prefs -> prefs[currentImsiKey] }
    /**
     * An empty store reads as "ONBOARDING" until setSubscriptionState writes another value.
     */
    val subscriptionStateFlow = context.dataStore.data.map { prefs -> prefs[currentStateKey] ?: "ONBOARDING" }
    val relayEnabledFlow =
            context.dataStore.data.map { prefs -> prefs[vpnCheckedStateKey] ?: false }
    val relayConnectedFlow = context.dataStore.data.map { prefs -> prefs[vpnStateKey] ?: false }
    val relayChoiceFlow = context.dataStore.data.map { prefs -> prefs[relayChoiceKey] ?: "Fastest" }
    /**
     * An unsaved exempt list reads as an empty set rather than null, so collectors can iterate it
     * directly.
     */
    val exemptAppsFlow =
            context.dataStore.data.map { prefs -> prefs[relayExemptAppsKey] ?: emptySet() }
    /**
     * Reads "ID_CHANGED" when nothing has been saved, as remaining IDs below read 0.
     */
    val changingIdFlow =
            context.dataStore.data.map { prefs -> prefs[changingIdKey] ?: "ID_CHANGED" }
    val remainingIdsFlow =
            context.dataStore.data.map { prefs -> prefs[remainingIdsKey] ?: 0 }
    val customerSecretFlow = context.dataStore.data.map { prefs -> prefs[initialPaymentCustomerSecretKey] }
    val customerIdFlow = context.dataStore.data.map { prefs -> prefs[initialPaymentCustomerIdKey] }
    val esimInProgressFlow =
            context.dataStore.data.map { prefs -> prefs[esimOperationInProgressKey] ?: false }
    val initialPaymentInProgressFlow =
            context.dataStore.data.map { prefs -> prefs[initialPaymentInProgressKey] ?: false }
    val subscriptionPlanFlow =
            context.dataStore.data.map { prefs ->
                prefs[currentSubscriptionPlanKey] ?: "PLAN_UNSUBSCRIBED"
            }
    val nextInvoiceTimeFlow = context.dataStore.data.map { prefs -> prefs[nextInvoiceTimeKey] }
    val mobileDataOnlyFlow =
            context.dataStore.data.map { prefs -> prefs[mobileDataOnlyChangesKey] ?: false }

    /**
     * The byte counters and the limit read 0L when absent; being Long, they can hold counts past
     * the roughly 2 GiB at which an Int would overflow.
     */
    val relayMeteredInByteCountFlow =
            context.dataStore.data.map { prefs -> prefs[relayMeteredInByteCountKey] ?: 0L }

    val relayMeteredOutByteCountFlow =
            context.dataStore.data.map { prefs -> prefs[relayMeteredOutByteCountKey] ?: 0L }

    val relayMeteredLimitFlow =
            context.dataStore.data.map { prefs -> prefs[relayMeteredLimitKey] ?: 0L }

    /**
     * The two halves are read independently and both are nullable, so a collector can see one set
     * while the other is still null.
     */
    val vpnConfigFlow =
            context.dataStore.data.map { prefs -> Pair(prefs[relayRemoteAddressKey], prefs[relayTrustedPublicKeyKey]) }

    /**
     * The plan is stored by its planKey; this shows it as the plan's label ("pro" reads
     * "PLAN_PRO"), and a value that is no planKey, such as the default, as it stands.
     */
    val planStatusFlow =
            subscriptionPlanFlow.map { plan -> PlanType.values().find { it.planKey == plan }?.label ?: plan }

    /**
     * Each save runs one edit transaction and suspends until the change is written; if the write
     * fails, edit throws and the stored value stays as it was.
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

    suspend fun saveVpnState(enabled: Boolean) {
        context.dataStore.edit { settings -> settings[vpnStateKey] = enabled }
    }

    /**
     * The key and value written are decided by the transform object, which edit calls with the
     * mutable preferences.
     */
    suspend fun saveRelayMeteredInByteCount(inByteCount: Long) {
        context.dataStore.edit(SaveRelayMeteredInByteCount(inByteCount))
    }

    suspend fun saveRelayMeteredOutByteCount(outByteCount: Long) {
        context.dataStore.edit(SaveRelayMeteredOutByteCount(outByteCount))
    }

    /**
     * Invokes the helper on the mutable preferences inside a lambda, which still performs a
     * single-transaction write.
     */
    suspend fun saveMobileDataOnly(mobileDataOnly: Boolean) {
        context.dataStore.edit { settings -> SaveMobileDataOnlyLambda(mobileDataOnly)(settings) }
    }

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

    suspend fun saveRelayChoice(relayChoice: String) {
        context.dataStore.edit { settings -> SaveRelayChoiceCoroutine(relayChoice)(settings) }
    }

    suspend fun saveExemptApps(exemptApps: Set<String>) {
        context.dataStore.edit(SaveRelayExemptApps(exemptApps))
    }

    suspend fun setSubscriptionState(state: String) {
        // Calls the helper's run method inside the edit block rather than invoking it as a
        // function.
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

    /**
     * The reset helper runs inside a single edit, so collectors never see a partly cleared store;
     * which keys it removes is decided by that helper.
     */
    suspend fun clearAll() {
        context.dataStore.edit { settings -> resetAllStateCoroutine(settings) }
    }

}
