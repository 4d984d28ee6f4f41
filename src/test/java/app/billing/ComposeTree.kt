package app.billing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fenretro.pgpp.MainActivity
import java.time.Duration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Reads and clicks the activity's Compose semantics tree. */
class ComposeTree(private val activity: Activity) {

    /**
     * Reads only the activity's own window (see windowNodes for dialogs and popups). The unmerged
     * tree keeps child texts as separate nodes. Throws if the decor view holds no Compose root.
     */
    fun nodes(): List<SemanticsNode> = all(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)

    /** The node and every node below it. */
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /** The semantics nodes of every window: the activity's, its dialogs' and its popups'. */
    fun windowNodes(): List<SemanticsNode> =
        WindowManagerGlobal.getInstance().windowViews.mapNotNull { root(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * A node with several text entries joins them with ", ".
     */
    fun texts(): List<String> = nodes().mapNotNull { it.text() }

    /**
     * Matches substrings, so has("Pay") also finds "Pay now".
     */
    fun has(text: String) = texts().any { it.contains(text) }

    /** Clicks the nearest clickable node at or above the node showing [text]. */
    fun click(text: String) = click(nodes().first { it.text()?.contains(text) == true })

    fun click(node: SemanticsNode) {
        var clickable: SemanticsNode? = node
        // Text often sits on a child of the clickable node, so the loop climbs through parents. If
        // no ancestor is clickable, the !! below throws.
        while (clickable != null && SemanticsActions.OnClick !in clickable.config) clickable = clickable.parent
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Settles so the click's recomposition and navigation show before the next read.
        settle()
    }

    /** Clickable nodes that are no switch and show no text: the icon buttons. */
    fun iconButtons() = nodes().filter {
        SemanticsActions.OnClick in it.config && SemanticsProperties.ToggleableState !in it.config &&
            it.text() == null && it.children.none { child -> child.text() != null }
    }

    /** The switches in screen order: whether each is on, and whether it can be changed. */
    fun switches() = nodes().filter { SemanticsProperties.ToggleableState in it.config }
        .map { (it.config[SemanticsProperties.ToggleableState] == ToggleableState.On) to (SemanticsProperties.Disabled !in it.config) }

    /**
     * index counts switches in nodes() order, the same order that switches() reports.
     */
    fun switch(index: Int) = click(nodes().filter { SemanticsProperties.ToggleableState in it.config }[index])

    /** Runs the main looper (frames, animations, posted answers) for [millis] of clock time. */
    fun settle(millis: Long = 1500) = runLooper(millis)

    /** Runs the main looper, with real time for threads and servers, until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        // Gives up after 10 s of real time without failing. The caller has to check the condition
        // again.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Sleeping lets background threads and servers progress in real time. settle(32) then
            // runs the looper for two 16 ms frames.
            Thread.sleep(20)
            settle(32)
        }
        settle()
    }

    companion object {
        private val started = mutableListOf<ActivityController<out Activity>>()

        /**
         * Destroys the activities that the helpers started, and runs the looper until their
         * compositions' collectors are cancelled. A store update that reached a live collector
         * after the test would post to Compose's UI dispatcher on a looper that the next test
         * resets; the post would be lost, and that dispatcher would run nothing again.
         */
        fun destroyStarted() {
            // Takes each activity down through the lifecycle in order, so its compositions are
            // disposed.
            started.forEach { it.pause().stop().destroy() }
            started.clear()
            // 160 ms is ten 16 ms frames.
            runLooper(160)
        }

        /**
         * Steps in 16 ms frames, and a remainder is dropped. For example, 1500 ms runs 93 steps
         * (1488 ms), and anything under 16 ms runs nothing.
         */
        private fun runLooper(millis: Long) =
            repeat((millis / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

        /**
         * An open popup asks for a frame on every frame, which under the test clock never lets the
         * looper go idle: as in Compose's own test rule, endless frame loops end at once.
         */
        @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
        fun endInfiniteAnimations() = WindowRecomposerPolicy.setFactory {
            it.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
                // Throwing cancellation ends the endless operation at once instead of letting it
                // ask for frames.
                override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException()
            })
        }

        /**
         * Puts back the default factory, so a test that ended infinite animations leaves later
         * tests unaffected.
         */
        @OptIn(InternalComposeUiApi::class)
        fun restoreInfiniteAnimations() = WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)

        /**
         * Starts MainActivity and runs the looper until its start-up resets are stored: they are
         * edited from the main dispatcher, which the next test's fresh looper would never run, and
         * the store would wait for them forever.
         */
        fun mainActivity(): MainActivity {
            // As on a device, an earlier activity is gone before the app starts again.
            destroyStarted()
            val app = RuntimeEnvironment.getApplication()
            // Removing the key first makes the wait below see the value this start stores, not one
            // left by an earlier test.
            runBlocking { app.dataStore.edit { it.remove(esimOperationInProgressKey) } }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also(started::add).get()
            // The key is present again only once start-up has stored its resets.
            ComposeTree(activity).waitFor { runBlocking { app.dataStore.data.first() }[esimOperationInProgressKey] != null }
            return activity
        }

        /** An activity showing the onboarding and initial-payment routes, as NavigationHost does. */
        fun host(
            initialPayment: @Composable (NavHostController) -> Unit = {},
        ): Pair<ComponentActivity, NavHostController> {
            // Kept in started so that destroyStarted tears it down.
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also(started::add).get()
            // Assigned during the first composition; it can be read only after the settle below.
            lateinit var navController: NavHostController
            activity.setContent {
                navController = rememberNavController()
                NavHost(navController, "onboarding") {
                    composable("onboarding") { DeclineScreen(navController) }
                    composable("initial-payment") { initialPayment(navController) }
                }
            }
            ComposeTree(activity).settle()
            return activity to navController
        }
    }

    /**
     * Null for nodes that show no text.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString()

    /**
     * Searches the view tree depth-first for the first Compose root view. Returns null if there is
     * none.
     */
    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
}
