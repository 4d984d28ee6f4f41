package app.billing

import androidx.compose.ui.platform.x1_2

/**
 * Opens the given link through the UI URI handler.
 */
class OpenUrlHandler(private val uriHandler: x1_2) : (String) -> Unit {
    override fun invoke(link: String) {
        uriHandler.a(link)
    }
}
