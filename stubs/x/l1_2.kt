// Stand-in for the obfuscated x.l1_2 = androidx.compose.foundation.layout.SizeKt:
// f = fillMaxWidth, h = fillMaxWidth(fraction), i = fillMaxHeight, n = size (Dp given as a
// number); g, t, r are the wrap-content modifiers (wrapContentWidth, wrapContentHeight,
// wrapContentSize; which letter is which is a guess, and in a chain their order makes no
// difference to what is drawn).
package x

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import z0.h_2

object l1_2 {
    @JvmStatic
    fun f(modifier: Modifier): Modifier = modifier.fillMaxWidth()

    @JvmStatic
    fun h(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    @JvmStatic
    fun i(modifier: Modifier): Modifier = modifier.fillMaxHeight()

    @JvmStatic
    fun n(modifier: Modifier, size: Float): h_2 = h_2(modifier.size(size.dp))

    @JvmStatic
    fun n(modifier: Modifier, size: Int): h_2 = n(modifier, size.toFloat())

    @JvmStatic
    fun g(modifier: Modifier): Modifier = modifier.wrapContentWidth()

    @JvmStatic
    fun t(modifier: Modifier): Modifier = modifier.wrapContentHeight()

    @JvmStatic
    fun r(modifier: Modifier): Modifier = modifier.wrapContentSize()
}
