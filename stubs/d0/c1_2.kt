// Stand-in for the obfuscated d0.c1_2 (an R8-merged class): i holds the cached Filled.Refresh
// icon.
package d0

object c1_2 {
    @JvmField
    var i: i1.c_2? = null
}
