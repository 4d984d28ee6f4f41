// Stand-in for androidx.compose.ui.graphics.SolidColor (renamed wrapper name graphics.SolidFill).
package graphics

typealias SolidFill = androidx.compose.ui.graphics.SolidColor
