package app.billing

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.fenretro.pgpp.R

/**
 * Horizontal row of [itemCount] page indicator items, with [selectedIndex] as the current page.
 */
@Composable
fun DeclineContent(
    itemCount: Int,
    selectedIndex: Int,
    selectedColor: Color,
    defaultColor: Color,
) {
    // Only as wide and tall as its items, so the parent Row's centered arrangement centers the
    // whole indicator strip.
    LazyRow(modifier = Modifier.wrapContentWidth().wrapContentHeight()) {
        // Every item receives the same selectedIndex; each item compares it with its own index to
        // pick selectedColor or defaultColor.
        items(count = itemCount,
            itemContent = PlanListItemContent(selectedIndex, itemCount, selectedColor.value.toLong(), defaultColor.value.toLong()))
    }
}

/**
 * Decline screen: padded pager content with a page indicator in the bottom bar.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPagerApi::class)
@Composable
fun DeclineScreen(navController: NavController = rememberNavController()) {
    val context = LocalContext.current
    // Null when the context is not an Activity; the pager content must handle a null activity.
    val activity = context as? Activity
    // One pager state is shared by the bottom indicator and the pager content so both follow the
    // same current page.
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current
    val policyHtml = stringResource(R.string.decline_text)
    Scaffold(
        bottomBar = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                // The indicator always shows five items, so the pager content is expected to have
                // five pages to match.
                DeclineContent(5, pagerState.currentPage, Color.DarkGray, Color.LightGray)
            }
        },
    ) { innerPadding ->
        Surface(
            modifier = Modifier
                .padding(innerPadding)
                .padding(start = 24.dp)
                .padding(end = 24.dp),
        ) {
            // The string resource is resolved here in composition and handed down, as
            // stringResource can only be called inside a composable.
            CollectBankAccountContent(5, pagerState, scope, uriHandler, activity, policyHtml, navController)(
                n0.g_2(currentComposer), 0)
        }
    }
}
