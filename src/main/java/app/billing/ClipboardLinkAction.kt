/*
 * Opens the given link through the Compose URI handler when invoked.
 */
package app.billing

import androidx.compose.ui.platform.UriHandler

class ClipboardLinkAction(
    private val uriHandler: UriHandler,
) : (String) -> Unit {
    override fun invoke(link: String) {
        uriHandler.openUri(link)
    }
}
