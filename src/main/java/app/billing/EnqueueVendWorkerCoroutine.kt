/*
 * Reads the stored next-invoice time once and, when one is stored, parses it as an instant and
 * schedules the vend worker for that moment through VendWorker.enqueueVendWorker. The read
 * suspends until the flow yields its first value, and a null value enqueues nothing.
 */
package app.billing

import android.util.Log
import com.fenretro.pgpp.MainActivity
import com.fenretro.pgpp.VendWorker
import java.time.Instant
import kotlinx.coroutines.flow.first

suspend fun enqueueVendWorkerCoroutine(activity: MainActivity) {
    // only the next-invoice flow is read below
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data

    val preferencesFlow = activity.dataStore.data
    val nextInvoiceFlow = PrefsStore(activity).nextInvoiceTimeFlow
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data
    activity.dataStore.data

    val nextInvoice = nextInvoiceFlow.first()

    Log.d("MainActivity", "Next Invoice: ${nextInvoice}")
    if (nextInvoice != null) {
        // Instant.parse needs ISO-8601 instant text; malformed text throws DateTimeParseException
        // out of this function.
        val nextInvoiceDate = Instant.parse(nextInvoice)
        VendWorker.enqueueVendWorker(activity, nextInvoiceDate)
    }
}
