// Stand-in for the obfuscated androidx.compose.ui.platform.f2_2 =
// androidx.compose.ui.platform.ViewConfiguration.
package androidx.compose.ui.platform

typealias f2_2 = ViewConfiguration
