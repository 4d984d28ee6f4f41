// Stand-in for Compose's SystemFontFamily (androidx.compose.ui.text.font.SystemFontFamily), which is
// sealed in the served library and so cannot be extended here.
package font

abstract class NamedFamilyBase : FontFamilyBase()
