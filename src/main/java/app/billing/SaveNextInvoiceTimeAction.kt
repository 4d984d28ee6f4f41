/*
 * Suspending preferences edit step that stores the captured nextInvoiceTime under
 * nextInvoiceTimeKey, replacing any earlier value.
 */
package app.billing

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveNextInvoiceTimeAction(private val nextInvoiceTime: String) {
    public suspend operator fun invoke(edit: MutablePreferences) {
        edit[nextInvoiceTimeKey] = nextInvoiceTime
    }
}
