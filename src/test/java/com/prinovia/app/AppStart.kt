/*
 * Runs MainActivity once against a freshly started BackendStandIn, lets it settle, and writes what
 * its window shows to target/app-start.png.
 */
package com.prinovia.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.prinovia.app.data.Session
import com.prinovia.stub.BackendStandIn
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test run): MainActivity under Robolectric against the
 * backend stand-in, with a screenshot of what it shows saved under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppStart {
    @Test
    fun start() {
        val servidor = BackendStandIn.iniciar(0)
        // Set before the activity is built, so the app's first requests go to this server.
        Session.baseUrl = servidor.baseUrl()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 150 steps of 16 ms advance the main looper by 2.4 s of virtual time, and the 10 ms real
        // sleep in each step gives other threads time to answer requests in between.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            Thread.sleep(10)
        }
        val raiz = activity.window.decorView
        // Sized to the decor view after layout; the NATIVE graphics mode on the class is what lets
        // draw produce real pixels.
        val bmp = Bitmap.createBitmap(raiz.width, raiz.height, Bitmap.Config.ARGB_8888)
        raiz.draw(Canvas(bmp))
        val arquivo = File("target/app-start.png").absoluteFile
        arquivo.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $arquivo")
        servidor.parar()
    }
}
