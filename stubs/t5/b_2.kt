// Stand-in for the obfuscated t5.b_2 = com.google.accompanist.pager.Pager (a = HorizontalPager,
// its 11 parameters in order, with the compiled call's changed masks and defaults mask).
@file:Suppress("DEPRECATION")

package t5

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import n0.compose

object b_2 {
    @JvmStatic
    fun a(
        count: Int,
        modifier: Modifier?,
        state: com.google.accompanist.pager.PagerState?,
        reverseLayout: Boolean,
        itemSpacing: Float,
        contentPadding: PaddingValues?,
        verticalAlignment: Alignment.Vertical?,
        flingBehavior: FlingBehavior?,
        key: ((Int) -> Any)?,
        userScrollEnabled: Boolean,
        content: u0.a_2,
        composer: n0.g_2,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) = composer.composer.compose {
        val pagerModifier = if (defaults and 2 != 0) Modifier else modifier!!
        val pagerState = if (defaults and 4 != 0) rememberPagerState() else state!!
        val reverse = if (defaults and 8 != 0) false else reverseLayout
        val spacing = if (defaults and 16 != 0) 0.dp else itemSpacing.dp
        val padding = if (defaults and 32 != 0) PaddingValues(0.dp) else contentPadding!!
        val alignment = if (defaults and 64 != 0) Alignment.CenterVertically else verticalAlignment!!
        val pageKey = if (defaults and 256 != 0) null else key
        val scrollEnabled = if (defaults and 512 != 0) true else userScrollEnabled
        // changed and changed1 are never read, unlike the compiled HorizontalPager, which can skip
        // on them; with bit 128 the pager's own default fling is used.
        if (defaults and 128 != 0) {
            HorizontalPager(count, pagerModifier, pagerState, reverse, spacing, padding, alignment,
                key = pageKey, userScrollEnabled = scrollEnabled, content = content.pageContent)
        } else {
            HorizontalPager(count, pagerModifier, pagerState, reverse, spacing, padding, alignment, flingBehavior!!,
                pageKey, scrollEnabled, content.pageContent)
        }
    }
}
