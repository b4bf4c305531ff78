/*
 * Drives the crash-handling library end to end under Robolectric. The library's init provider is
 * created from its manifest entry and installs the default uncaught-exception handler, which is
 * then invoked by hand with a test exception. The handler finishes the running splash activity and
 * starts ActivityOnCrash, whose log dialog and restart button are checked next. A second crash
 * screen, built from a copied intent with restarting switched off, shows the closing path.
 * withoutExit wraps every step at which the library tries to end the process, and the earlier
 * default handler is put back so other tests keep theirs.
 */
package com.cyvolia.parentinghubdemo.other

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import cat.ereza.customactivityoncrash.provider.CaocInitProvider
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.giveaway.latestAlert
import com.cyvolia.parentinghubdemo.giveaway.message
import com.cyvolia.parentinghubdemo.view.splash.SplashScreenActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.ActivityOnCrash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Permission

/** The crash screen of the CustomActivityOnCrash library. */
class CrashScreenTest : AppTestBase() {

    /** Runs [block]; the library ends the process after handing over, which is refused here. */
    @Suppress("DEPRECATION")
    private fun withoutExit(block: () -> Unit) {
        // The current manager is kept so the finally block can reinstall it whether or not block
        // threw.
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Both permission checks are left empty so every other check passes, including the
            // setSecurityManager call in finally that restores the previous manager.
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            // Any System.exit reaches checkExit first, so the exit turns into a SecurityException
            // that the catch below swallows, and control returns to the test.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            block()
        } catch (expected: SecurityException) {
        } finally {
            System.setSecurityManager(before)
        }
    }

    @Test
    fun anUncaughtErrorOpensTheCrashScreenWhichShowsTheLogAndRestarts() {
        // The authority string must match the provider entry merged into the manifest; the
        // non-null assertion fails the test if no provider is registered under it.
        val provider = context.packageManager.resolveContentProvider("com.cyvolia.parentinghubdemo.customactivityoncrashinitprovider", 0)!!
        assertEquals(CaocInitProvider::class.java.name, provider.name)
        // Kept so the handler installed by the provider does not remain in place for later tests
        // run in the same JVM.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        try {
            // As in a new process: the library's provider installs its handler when the app starts.
            Thread.setDefaultUncaughtExceptionHandler(null)
            Robolectric.buildContentProvider(CaocInitProvider::class.java).create(provider)
            val splash = launch(SplashScreenActivity::class.java)
            withoutExit {
                // Called directly on the current thread because a real uncaught throw would end
                // the test; this exception's message is what the log dialog must show later.
                Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("Boom from a test"))
            }
            assertTrue(splash.isFinishing)
            // The crash screen is reached only through the intent the handler started, so that
            // intent is read from the application's queue of started activities.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(ActivityOnCrash::class.java.name, intent.component!!.className)

            // Built from that same intent so the screen gets the library's extras, including the
            // config it reads.
            val crash = Robolectric.buildActivity(ActivityOnCrash::class.java, intent).setup().get()
            assertFalse(crash.isFinishing)
            crash.findViewById<View>(R.id.materialBtnCrashResult).performClick()
            latestAlert().apply {
                assertTrue(message().contains("java.lang.IllegalStateException: Boom from a test"))
                assertEquals("Muat Ulang", getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
                dismiss()
            }
            // Restart also tries to exit the process, so it needs the same guard.
            withoutExit { crash.findViewById<View>(R.id.materialBtnRestart).performClick() }
            assertTrue(crash.isFinishing)
            assertEquals(SplashScreenActivity::class.java.name, shadowOf(crash).nextStartedActivity.component!!.className)

            // with restarting turned off, the log dialog's button closes the app as the screen's button does
            val key = intent.extras!!.keySet().single { intent.extras!!.get(it) is CaocConfig }
            // The extras key is found by the type of its value, a CaocConfig, rather than by name;
            // the copied intent replaces only that value with a config whose restart button is
            // off.
            val noRestart = Robolectric.buildActivity(ActivityOnCrash::class.java, Intent(intent).putExtra(key,
                CustomActivityOnCrash.getConfigFromIntent(intent)!!.apply { isShowRestartButton = false })).setup().get()
            noRestart.findViewById<View>(R.id.materialBtnCrashResult).performClick()
            // idle() runs inside the guard as well, so an exit reached while queued work runs is
            // also caught.
            withoutExit { latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle() }
            assertTrue(noRestart.isFinishing)
            // Null here shows that closing started no activity, unlike the restart path above.
            assertEquals(null, shadowOf(noRestart).nextStartedActivity)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun withoutTheLibrarysConfigTheScreenCloses() {
        // Without the library's config in its intent, the screen finishes at once instead of
        // showing anything.
        assertTrue(launch(ActivityOnCrash::class.java).isFinishing)
    }
}
