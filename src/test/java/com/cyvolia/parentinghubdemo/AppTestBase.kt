package com.cyvolia.parentinghubdemo

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.cyvolia.parentinghubdemo.stubs.server.StandInServer
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginStatus
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Creates the content providers that the manifest declares, as a device does at start (Robolectric does not):
 * they initialize the served libraries (Facebook SDK, CustomActivityOnCrash).
 */
fun installProviders() {
    val app = RuntimeEnvironment.getApplication()
    val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
    info.providers?.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
}

/** Each test gets a fresh stand-in server, and the app's settings point at it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
abstract class AppTestBase {
    lateinit var server: StandInServer
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // CustomActivityOnCrash's provider installs a handler that ends the process on an uncaught error:
        // a test fails instead (CrashScreenTest installs it on purpose)
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        installProviders()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        freshSnackbarQueue()
        server = StandInServer().start()
        server.pointAppAtMe()
    }

    @After
    fun stopServer() = server.shutdown()

    /** Material keeps one snackbar queue per process: a bar left by an earlier screen would hold back new ones. */
    fun freshSnackbarQueue() {
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper (with app time passing) until [done] holds; fails after [seconds] of real time. */
    fun waitFor(what: String = "condition", seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** Lets app time pass on the main looper (delays, animations). */
    fun idle(millis: Long = 100) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    /** Signs in as a user of the seed: its token and LOGGED_IN are stored as the app stores them after login. */
    fun signedIn(username: String = server.state.users.first().username!!): String {
        val user = server.state.userByName(username)!!
        val token = server.state.newToken(user.id)
        StoreLoginToken().setToken(context, token)
        StoreLoginToken().setUsername(context, username)
        StoreLoginStatus().setLoggedStatus(context, "LOGGED_IN")
        return token
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(context, cls)).setup().get()

    /** The activity the given one started next, launched as the app would. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun startedClass(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className

    /** The texts shown under [view]. */
    fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }

    fun screenTexts(activity: Activity) = texts(activity.window.decorView)
}
