/*
 * Opens the privacy link in whichever app handles ACTION_VIEW; startActivity throws
 * ActivityNotFoundException if no app does.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.net.Uri

class PrivacyLinkOpener(private val context: Context, private val privacyLink: String) : () -> Unit {

    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyLink))
        context.startActivity(intent, null)
    }
}
