// Stands for Compose's Typeface (androidx.compose.ui.text.font.Typeface).
package ui.text.style

typealias FixedTypefaceProvider = androidx.compose.ui.text.font.Typeface
