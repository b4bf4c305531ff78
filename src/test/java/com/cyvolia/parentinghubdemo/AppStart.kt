package com.cyvolia.parentinghubdemo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.cyvolia.parentinghubdemo.stubs.server.StandInServer
import com.cyvolia.parentinghubdemo.view.splash.SplashScreenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * The start (README): runs the app in Robolectric, its host. It starts the stand-in server, launches the
 * launcher activity, follows the activities that the app starts, prints which activity and which texts are on
 * screen, and saves a PNG of each screen under target/start/.
 * Settings: -Dstart.seconds=N (app time to follow, default 20); -Dstart.login=username:password makes it act as a
 * user would: skip the intro, then type the username and password into the sign-in form and press its button
 * (the seed's users are in stubs/server/resources/parentinghub-seed.json).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        installProviders()
        val server = StandInServer().start()
        server.pointAppAtMe()
        println("stand-in server: ${server.baseUrl}")
        val seconds = System.getProperty("start.seconds", "20").toLong()
        val out = File("target/start").apply { mkdirs() }
        var current: Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        var shown = ""
        var screens = 0
        val login = System.getProperty("start.login", "").split(":")
        val done = HashSet<String>()
        val stepMs = 100L
        for (step in 0 until seconds * 1000 / stepMs) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(stepMs, java.util.concurrent.TimeUnit.MILLISECONDS)
            val next: Intent? = shadowOf(current).nextStartedActivity ?: shadowOf(current.application).nextStartedActivity
            if (next != null && next.component != null) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<out Activity>
                current = Robolectric.buildActivity(cls, next).setup().get()
            }
            if (login.size == 2) act(current, login[0], login[1], done)
            val texts = texts(current.window.decorView).joinToString(" | ")
            val now = "${current.javaClass.simpleName}: $texts"
            if (now != shown) {
                shown = now
                screens++
                println("[${step * stepMs / 1000.0}s] $now")
                save(current, File(out, "screen-$screens-${current.javaClass.simpleName}.png"))
            }
        }
        save(current, File("target/start-screen.png"))
        println("last screen: target/start-screen.png")
        server.shutdown()
    }

    /** What a user does to sign in, each step once, when its view is on screen. */
    private fun act(activity: Activity, username: String, password: String, done: MutableSet<String>) {
        fun once(step: String, id: Int, action: (View) -> Unit) {
            val view = activity.findViewById<View>(id)
            if (view != null && view.isShown && done.add(step)) { println("start: $step"); action(view) }
        }
        when (activity.javaClass.simpleName) {
            "IntroActivity" -> {
                once("skip the intro", R.id.tv_skip) { it.performClick() }
                once("get started", R.id.btn_get_started) { it.performClick() }
            }
            "MainActivity" -> {
                once("type the username", R.id.materialEtUsername) { (it as TextInputLayout).editText!!.setText(username) }
                once("type the password", R.id.materialEtPassword) { (it as TextInputLayout).editText!!.setText(password) }
                once("press sign in", R.id.btn_login) { it.performClick() }
            }
        }
    }

    private fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString().replace('\n', ' ')) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }

    private fun save(activity: Activity, file: File) {
        val root = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
