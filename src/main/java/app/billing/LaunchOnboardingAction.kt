package app.billing

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches the pager scroll to the second page in the given scope. */
@OptIn(ExperimentalPagerApi::class)
class LaunchOnboardingAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : () -> Unit {
    /**
     * Launch returns immediately; the scroll runs asynchronously and is cancelled if the scope is
     * cancelled.
     */
    override fun invoke() {
        scope.launch(block = OnboardingDelayCoroutine(pagerState))
    }
}
