// Stand-in for the obfuscated androidx.compose.ui.platform.x1_2 =
// androidx.compose.ui.platform.UriHandler.
package androidx.compose.ui.platform

typealias x1_2 = UriHandler
