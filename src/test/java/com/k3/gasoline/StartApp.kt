/*
 * Runs the whole launch path in one test: the stub server, StartActivity until it forwards, then
 * the main activity built from that intent, waiting until its map has pins. NATIVE graphics mode
 * and the fixed qualifiers give a real 360 by 640 dp surface at xhdpi density to draw on, and
 * printTexts walks the view tree to list the visible text.
 */
package com.k3.gasoline

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.k3.gasoline.stub.FuelServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * README's start command: the stub fuel-price server, then the launcher StartActivity through to the
 * main screen; prints the texts on screen and saves a screenshot to target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val server = FuelServer.start(0).useForApp()
        try {
            val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
            var next: Intent? = null
            waitFor { shadowOf(start).nextStartedActivity?.also { next = it } != null }
            assertEquals(GasolineActivity::class.java.name, next!!.component!!.className)
            val main = Robolectric.buildActivity(GasolineActivity::class.java, next).setup().get()
            // The screen is printed and drawn only once the map holds at least one marker, so the
            // pins are part of the output.
            waitFor { main.mapFragment.value.map?.markers.orEmpty().isNotEmpty() }
            val decor = main.window.decorView
            println("screen: ${main.title}")
            printTexts(decor)
            main.mapFragment.value.map!!.markers.forEach { println("  map pin at ${it.position}: ${it.title}") }
            // The bitmap matches the decor size; 360 dp at xhdpi's 2x density is 720 pixels wide.
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val out = File("target/screenshots/main.png")
            out.parentFile!!.mkdirs()
            // The quality value 100 has no effect on PNG, which is lossless.
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot ${decor.width}x${decor.height} -> ${out.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun printTexts(view: View) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.javaClass.simpleName}: ${view.text}")
        // Depth-first in child order, so the texts print in layout order.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
