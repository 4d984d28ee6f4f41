// Stands for Compose's Font (androidx.compose.ui.text.font.Font).
package font

typealias FontSource = androidx.compose.ui.text.font.Font
