package com.dalvenix.dalvenix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * The README's start (`mvn -B -q test -Pstart`): the API stand-in on a loopback port with one user in it, then the
 * app under Robolectric as a device starts it: the application of the manifest, then the launcher activity, then each
 * activity the app itself asks for. It prints every activity shown and saves a picture of it in `dalvenix.start.dir`.
 * It does the device's part that Robolectric leaves out (the manifest's content providers). Time passes as on a device
 * (the main looper's clock moves on while background work runs, and frames are drawn as it does); it stops at a screen
 * that waits for input. It taps nothing and calls none of the app's own code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DalvenixApplication::class)
class AppStart {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()

        @BeforeClass @JvmStatic
        fun user() {
            api.state.addUser("+385911234567", "1234", mapOf("EUR" to 100.0))
        }
    }

    private val application get() = RuntimeEnvironment.getApplication()
    private val pictures = File(System.getProperty("dalvenix.start.dir", "target/start")).apply { mkdirs() }

    @Test
    fun start() {
        println("API stand-in: ${ApiServerRule.server.url} (user +385911234567, PIN 1234)")
        println("Application: ${application.javaClass.name}")
        startProviders(application)
        // Frames come as the clock moves on, one each frame interval, as a display's vsync does: the splash screen's
        // keep-on-screen condition asks for a frame after each one, which would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        var intents = listOfNotNull(application.packageManager.getLaunchIntentForPackage(application.packageName))
        if (intents.isEmpty()) println("No launcher activity in the manifest")
        var screen = 0
        while (intents.isNotEmpty() && screen < 20) {
            val types = intents.map { intent ->
                val info = application.packageManager.resolveActivity(intent, 0)
                if (info == null) {
                    println("No activity answers $intent")
                    return
                }
                intent.setClassName(application, info.activityInfo.name)
                info.activityInfo.name
            }
            // Of the activities asked for together, a device creates the top one; those beneath it once it is left.
            types.dropLast(1).forEach { println("Beneath the next: $it") }
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(types.last()) as Class<out Activity>, intents.last()).setup().get()
            screen++
            intents = waitForNextActivities()
            println("Shown: ${activity.javaClass.name}")
            picture(activity, "%02d-%s.png".format(screen, activity.javaClass.simpleName))
        }
        println("Waiting for input")
    }

    /**
     * Lets background work and the main looper's clock run until the app starts other activities, or 5 s pass: those
     * started, in the order started (the shadow hands the last first); the last is on top.
     */
    private fun waitForNextActivities(): List<Intent> {
        val main = shadowOf(Looper.getMainLooper())
        repeat(100) {
            Thread.sleep(50)
            main.idleFor(Duration.ofMillis(50))
            val started = generateSequence { shadowOf(application).nextStartedActivity }.toList()
            if (started.isNotEmpty()) return started.reversed()
        }
        return emptyList()
    }

    private fun picture(activity: Activity, name: String) {
        val view = activity.window.decorView
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(pictures, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: $file")
    }
}
