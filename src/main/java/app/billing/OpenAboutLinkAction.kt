/*
 * Opens aboutLink as a VIEW intent when invoked: the string is parsed into a Uri and started
 * through ContextHelper.ActivityStarter with null options.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.net.Uri
import compat.ContextHelper

class OpenAboutLinkAction(
    val context: Context,
    val aboutLink: String
) : () -> Unit {
    override fun invoke() {
        val uri = Uri.parse(aboutLink)
        val intent = Intent("android.intent.action.VIEW", uri)
        val lock = ContextHelper.lock
        ContextHelper.ActivityStarter.startActivity(context, intent, null)
    }
}
