/*
 * A Robolectric test starts the stub server and MainActivity, then walks the decor view into an
 * indented outline of the visible views and prints it. It also draws the screen into a PNG, then
 * checks the application class, the tab bar titles against ExampleTab tags, and the first tab's
 * root. GraphicsMode NATIVE makes draw() paint real pixels rather than a blank bitmap.
 */
package com.quaberen.travel.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.cyvatix.R
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

/**
 * README's start command: starts the stub server and the app as the manifest does (ExampleApp, MainActivity),
 * prints the visible view tree of the first screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreenTest {

    @Test
    fun showsTheFirstTabWithTheTabBar() {
        // This is the class's only test, so the server starts here and not in a @BeforeClass.
        StubServer.start(StubServer.DEFAULT_PORT)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = activity.window.decorView

        val tree = StringBuilder()
        describe(screen, 0, tree)
        println(tree)
        // The path is relative to the working directory, and outputStream() fails if the target
        // directory does not exist.
        val png = File("target/screen.png")
        // The bitmap takes the decor view's size from the layout that setup() ran.
        Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
        println("Screen: ${png.absolutePath}")

        assertTrue(activity.application is ExampleApp)
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The tab titles must equal the tags in ExampleTab's declared order.
        assertEquals(ExampleTab.values().map { it.tag }, (0 until bar.menu.size()).map { bar.menu.getItem(it).title })
        // The line after tab_container, at any indent, must be OpenJawView. So the container's
        // first visible child is the search form.
        assertTrue(Regex("#tab_container\n +OpenJawView #open_jaw_view\n") in tree) // the first tab's root: the search form
    }

    private fun describe(view: View, depth: Int, out: StringBuilder) {
        // A hidden view is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        // Skips View.NO_ID (-1) and any id too small to hold a package byte, for which
        // getResourceEntryName would throw.
        if (view.id > 0xffffff) out.append(" #").append(view.resources.getResourceEntryName(view.id))
        if (view is TextView && view.text.isNotEmpty()) out.append(": ").append(view.text)
        out.append('\n')
        // Each level of nesting adds two spaces of indent.
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1, out)
    }
}
