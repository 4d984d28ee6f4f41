/*
 * Opens the terms link through ACTION_VIEW; with no app to handle it, startActivity throws
 * ActivityNotFoundException.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.net.Uri

class TermsLinkOpener(private val context: Context, private val termsLink: String) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(termsLink))
        context.startActivity(intent, null)
    }
}
