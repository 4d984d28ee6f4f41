/*
 * Declares one preferences DataStore named subscription_store on Context and the typed keys for
 * its entries. The preferencesDataStore delegate creates the store lazily and keeps a single
 * instance, so access through any Context reaches the same data. Each key pairs a stored name with
 * a value type. Reading an existing entry with a key of another type throws ClassCastException,
 * and a renamed key no longer finds old data, so these names and types must stay fixed once data
 * has been written.
 */
package app.billing

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The name becomes the backing file name; a different name opens a separate, empty store.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "subscription_store"
)

/**
 * Entries that were never written read as null, so callers must supply their own defaults for
 * these String, Int and Boolean values.
 */
val currentStateKey: Preferences.Key<String> = stringPreferencesKey("pgpp_current_state")
val remainingIdsKey: Preferences.Key<Int> = intPreferencesKey("pgpp_remaining_ids")
val changingIdKey: Preferences.Key<String> = stringPreferencesKey("pgpp_changing_id")
val vpnStateKey: Preferences.Key<Boolean> = booleanPreferencesKey("pgpp_vpn_state")
val vpnCheckedStateKey: Preferences.Key<Boolean> = booleanPreferencesKey("pgpp_vpn_checked_state")
val esimOperationInProgressKey: Preferences.Key<Boolean> = booleanPreferencesKey("pgpp_esim_operation_in_progress")
val relayChoiceKey: Preferences.Key<String> = stringPreferencesKey("pgpp_relay_choice")
val currentPublicIpKey: Preferences.Key<String> = stringPreferencesKey("pgpp_current_public_ip")
val currentSubscriptionPlanKey: Preferences.Key<String> = stringPreferencesKey("pgpp_current_subscription_plan")
val initialPaymentInProgressKey: Preferences.Key<Boolean> = booleanPreferencesKey("pgpp_initial_payment_in_progress")
val initialPaymentCustomerIdKey: Preferences.Key<String> = stringPreferencesKey("pgpp_initial_payment_customer_id")
val initialPaymentCustomerSecretKey: Preferences.Key<String> = stringPreferencesKey("pgpp_initial_payment_customer_secret")
val mobileDataOnlyChangesKey: Preferences.Key<Boolean> = booleanPreferencesKey("pgpp_mobile_data_only_changes")
val currentImsiKey: Preferences.Key<String> = stringPreferencesKey("pgpp_current_imsi_key")
val nextInvoiceTimeKey: Preferences.Key<String> = stringPreferencesKey("pgpp_next_invoice_time_key")
/**
 * The set is stored and replaced as a whole, so adding or removing one app means writing a new
 * set.
 */
val relayExemptAppsKey: Preferences.Key<Set<String>> = stringSetPreferencesKey("pgpp_relay_exempt_apps")
val relayDnsFilteringKey: Preferences.Key<Boolean> = booleanPreferencesKey("pgpp_relay_dns_filtering")

/**
 * Byte counters use Long because totals above about 2 GB would overflow Int.
 */
val relayMeteredInByteCountKey: Preferences.Key<Long> = longPreferencesKey("pgpp_relay_metered_in_byte_count")
val relayMeteredOutByteCountKey: Preferences.Key<Long> = longPreferencesKey("pgpp_relay_metered_out_byte_count")
val relayMeteredLimitKey: Preferences.Key<Long> = longPreferencesKey("pgpp_relay_metered_limit")
val relayRemoteAddressKey: Preferences.Key<String> = stringPreferencesKey("pgpp_relay_remote_address")
val relayTrustedPublicKeyKey: Preferences.Key<String> = stringPreferencesKey("pgpp_relay_trusted_public_key")
val relayMeteredLastResetTimeKey: Preferences.Key<Long> = longPreferencesKey("pgpp_relay_metered_last_reset_time")
