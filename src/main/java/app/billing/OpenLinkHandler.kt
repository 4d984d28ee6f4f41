/*
 * Wraps a Compose UriHandler as a plain function that opens a link.
 */
package app.billing

import androidx.compose.ui.platform.UriHandler

private class OpenLinkHandler(private val uriHandler: UriHandler) : (String) -> Unit {
    override fun invoke(link: String) {
        uriHandler.openUri(link)
    }
}
