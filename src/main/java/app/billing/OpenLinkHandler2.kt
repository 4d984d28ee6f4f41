/*
 * Opens the given link string through the held Compose UriHandler.
 */
package app.billing

import androidx.compose.ui.platform.UriHandler

class OpenLinkHandler2(private val uriHandler: UriHandler) : (String) -> Unit {
    override fun invoke(link: String) {
        uriHandler.openUri(link)
    }
}
