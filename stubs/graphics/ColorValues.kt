// Stand-in for androidx.compose.ui.graphics.Color's constants (renamed wrapper name graphics.ColorValues):
// hands on to the e1.p stand-in.
package graphics

object ColorValues {
    val black = e1.p.b.color
}
