package com.talroro.jizhang

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (not a test: the test command doesn't run it). Starts the server replacement on
 * a free loopback port, boots AppDelegate and MainActivity from the manifest through Robolectric,
 * writes a PNG of the screen and prints its path and the visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        Harness.reset()
        println("server: " + Harness.server.baseUrl())
        val main = Harness.launchMain()
        Harness.idleFor(1500)
        val activity = main.get()
        val png = Harness.screenshot(activity, File(System.getProperty("start.png", "target/start.png")).absoluteFile)
        println("visible texts:")
        Harness.texts(activity.window.decorView).forEach { println("  $it") }
        Harness.latestDialog()?.takeIf { it.isShowing }?.let { d ->
            println("dialog:")
            Harness.texts(d.window!!.decorView).forEach { println("  $it") }
        }
        println("screenshot: $png")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
