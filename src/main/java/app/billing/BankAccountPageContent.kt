package app.billing

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.fromHtml
import androidx.navigation.NavController
import com.fenretro.pgpp.R
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The onboarding pager's five pages, by index: 0 the start icon, fading in once shown; 1 the policy
 * text; 2 decline (leave the app with a toast) or accept; 3 the plan choice; 4 on to the initial
 * payment, or home once subscribed. The start icon of pages 0, 1 and 3 leads to the next page.
 */
@OptIn(ExperimentalPagerApi::class)
class BankAccountPageContent(
    private val isVisible: MutableState<Boolean>,
    private val color: State<e1.p>,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val uriHandler: UriHandler,
    private val activity: Activity?,
    private val policyHtml: String,
    private val navController: NavController,
) : (PagerScope, Int, n0.g_2, Int) -> Unit {

    /**
     * Runs as the pager's page content. The page lambda is called directly in its (Composer, Int)
     * form with 0 as the changed flags, so the incoming changed value is not passed on.
     */
    override fun invoke(pagerScope: PagerScope, page: Int, composer: n0.g_2, changed: Int) {
        val content: @Composable () -> Unit = { Page(page) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.composer, 0)
    }

    /**
     * Scrolls in the shared scope because animateScrollToPage suspends. Only pages 1 to 3 call
     * this, so the target is always one of pages 2 to 4.
     */
    private fun next(page: Int) {
        scope.launch { pagerState.animateScrollToPage(page + 1) }
    }

    @Composable
    private fun Page(page: Int) {
        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
            when (page) {
                0 -> {
                    // Keyed on Unit, so the mark runs once when page 0 enters composition, not on
                    // each recomposition.
                    LaunchedEffect(Unit) { CollectBankAccountContent.markVisible(isVisible) }
                    // Color(ULong) takes Compose's packed colour value, so colorValue must give
                    // that form, not an ARGB int. The state is read on each recomposition, so the
                    // tint follows it.
                    CompositionLocalProvider(
                        LocalContentColor provides Color(CollectBankAccountContent.colorValue(color).toULong())
                    ) {
                        IconButton(LaunchOnboardingAction(scope, pagerState),
                            content = PaymentScreenComposables.StartIconComposable.content)
                    }
                }
                1 -> {
                    // Each clicked link is cast to LinkAnnotation.Url, so the policy HTML must
                    // carry only URL links.
                    Text(AnnotatedString.fromHtml(policyHtml, linkInteractionListener = { link ->
                        OpenLinkHandler2(uriHandler)((link as LinkAnnotation.Url).url)
                    }))
                    IconButton({ next(page) }, content = PaymentScreenComposables.StartIconComposable.content)
                }
                2 -> Row {
                    // The toast text is resolved here during composition, because stringResource
                    // cannot be called from inside the click.
                    Button(FinishWithToastAction(activity, stringResource(R.string.decline_toast)),
                        content = PaymentScreenComposables.DeclineButtonComposable.rowContent)
                    Button({ next(page) }, content = PaymentScreenComposables.AcceptButtonComposable.rowContent)
                }
                3 -> {
                    // The cards scroll on a short screen, so the start icon below stays in view.
                    Column(Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState())) { ReleaseNotesScreen() }
                    IconButton({ next(page) }, content = PaymentScreenComposables.StartIconComposable.content)
                }
                // The subscription state is null until the store emits, so until then the button
                // leads to the initial payment, not home.
                4 -> IconButton(if (PrefsStore(LocalContext.current).subscriptionStateFlow.collectAsState(null).value == "SUBSCRIBED")
                    NavigateHomeAction(navController) else InitialPaymentAction(navController),
                    content = PaymentScreenComposables.StartIconComposable.content)
            }
        }
    }
}
