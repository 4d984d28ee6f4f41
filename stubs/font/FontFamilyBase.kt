// Stand-in for Compose's FontFamily (androidx.compose.ui.text.font.FontFamily), which is sealed in
// the served library and so cannot be extended here.
package font

abstract class FontFamilyBase
