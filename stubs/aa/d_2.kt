// Stand-in for the obfuscated aa.d_2 (an R8-merged class): R = composableLambdaInstance,
// Q = composableLambda, Y0 = stringResource, h1 = tween, O0 = Modifier.scale,
// Q0 = seekToStartTag (of a vector drawable's XML), l0() = an icon getter; b holds the cached
// Outlined.Start icon.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package aa

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.vector.compat.seekToStartTag
import androidx.compose.ui.res.stringResource
import n0.compose
import org.xmlpull.v1.XmlPullParser

object d_2 {
    @JvmField
    var b: i1.c_2? = null

    /** composableLambdaInstance; the block takes an [n0.g_2] as its composer. */
    @JvmStatic
    fun R(key: Int, block: Any, tracked: Boolean): u0.a_2 = u0.a_2.instance(key, tracked, block)

    /** composableLambda; the block takes an [n0.g_2] as its composer, as the caller does. */
    @JvmStatic
    fun Q(composer: n0.g_2, key: Int, block: Any): u0.a_2 = u0.a_2.remembered(composer.composer, key, block)

    /** composableLambda; the block takes the real Composer, as the caller does. */
    @JvmStatic
    fun Q(composer: Composer, key: Int, block: Any): u0.a_2 = u0.a_2(composableLambda(composer, key, true, block))

    @JvmStatic
    fun Y0(id: Int, composer: n0.g_2): String = Y0(id, composer.composer)

    @JvmStatic
    fun Y0(id: Int, composer: Composer): String = composer.compose { stringResource(id) }

    @JvmStatic
    fun <T> h1(durationMillis: Int, delayMillis: Int, easing: Easing): TweenSpec<T> = tween(durationMillis, delayMillis, easing)

    @JvmStatic
    fun O0(modifier: Modifier, scale: Float): Modifier = modifier.scale(scale)

    @JvmStatic
    fun Q0(parser: XmlPullParser): XmlPullParser = parser.seekToStartTag()
}
