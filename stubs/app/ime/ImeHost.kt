// Stands for the text input host whose view the input connection is built on: Compose's
// TextInputServiceAndroid, which is internal in the served library, so its public counterpart
// PlatformTextInputSession (same view) is used.
package app.ime

typealias ImeHost = androidx.compose.ui.platform.PlatformTextInputSession
