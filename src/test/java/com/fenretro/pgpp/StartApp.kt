package com.fenretro.pgpp

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.billing.ComposeTree
import backend.TestBackend
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (`mvn -B test -Dtest=StartApp`, see README): starts the replacement server with
 * the URL setting pointing at it, launches MainActivity under Robolectric, prints the texts and the
 * clickable labels of the screen it shows, and writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("replacement server: ${TestBackend.server.baseUrl}")
        // setup() takes the activity through create, start and resume, so it is laid out and
        // drawable.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tree = ComposeTree(activity)
        // Lets composition settle before the texts are read.
        tree.settle()

        // Text first, then content description, then the children's labels joined; null when none
        // has any, printed as ?.
        fun SemanticsNode.label(): String? = config.getOrNull(SemanticsProperties.Text)?.joinToString()
            ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
            ?: children.mapNotNull { it.label() }.joinToString(" ").ifEmpty { null }
        println("Screen texts:")
        tree.texts().forEach { println("  $it") }
        println("Clickable:")
        tree.nodes().filter { SemanticsActions.OnClick in it.config }.forEach { println("  [${it.label() ?: "?"}]") }

        val view = activity.window.decorView
        // Sized from the laid-out decor view; NATIVE graphics mode is what makes draw() render
        // real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }
}
