package app.billing

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that animates the pager to the second page.
 */
@OptIn(ExperimentalPagerApi::class)
class OnboardingDelayCoroutine(
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope parameter is unused; the suspend call runs in whichever coroutine invokes this.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Second argument 0f is the page offset, landing exactly on page index 1.
        pagerState.animateScrollToPage(1, 0f)
    }
}
