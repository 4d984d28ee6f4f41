package app.billing

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the mail app on a message to the given addresses with the given subject; usable wherever
 * a () -> Unit click handler is expected.
 */
class EmailIntentLauncher(
    private val mailto: String,
    private val addresses: Array<String>,
    private val subject: String,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        // ACTION_SENDTO with a mailto URI leaves only mail apps to handle it. The extras fill in
        // the recipients and the subject.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(mailto))
        intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // Throws ActivityNotFoundException when no app handles mailto.
        context.startActivity(intent, null)
    }
}
