// Stand-in for the obfuscated c1.k_2 (an R8-merged class): E = mutableStateOf,
// J = Modifier.padding(all), N = Modifier.padding(start, top, end, bottom) with its defaults mask,
// k = Flow.collectAsState, B = loadVectorResourceInner (Entry.a = the loaded ImageVector).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package c1

import android.content.res.Resources
import android.content.res.XmlResourceParser
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.loadVectorResourceInner
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import n0.compose
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object k_2 {
    @JvmStatic
    fun <T> E(value: T): MutableState<T> = mutableStateOf(value)

    @JvmStatic
    fun J(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic
    fun N(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            start = if (defaults and 1 != 0) 0.dp else start.dp,
            top = if (defaults and 2 != 0) 0.dp else top.dp,
            end = if (defaults and 4 != 0) 0.dp else end.dp,
            bottom = if (defaults and 8 != 0) 0.dp else bottom.dp,
        )

    @JvmStatic
    fun <T> k(flow: Flow<T>, initial: T, context: CoroutineContext?, composer: n0.g_2, changed: Int): State<T> =
        composer.composer.compose { flow.collectAsState(initial, context ?: EmptyCoroutineContext) }

    @JvmStatic
    fun B(theme: Resources.Theme?, res: Resources, parser: XmlResourceParser): Entry =
        Entry(i1.c_2(loadVectorResourceInner(theme, res, parser).imageVector))

    /** Stands for androidx.compose.ui.res.ImageVectorCache.ImageVectorEntry (a = imageVector). */
    class Entry(@JvmField val a: i1.c_2)
}
