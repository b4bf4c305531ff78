package com.cyvolia.parentinghubdemo.auth

import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginStatus
import com.cyvolia.parentinghubdemo.view.splash.SplashScreenActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.CompleteSocialAuthActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.IntroActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The splash routes by the stored login status. */
class SplashTest : AppTestBase() {

    @Test
    fun signedOutWaitsThenOpensTheIntro() {
        val splash = launch(SplashScreenActivity::class.java)
        idle(7000)
        assertNull(startedClass(splash))
        idle(100)
        assertEquals(IntroActivity::class.java.name, startedClass(splash))
        assertTrue(splash.isFinishing)

        // Back before the delay ends: nothing opens afterwards
        val left = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        left.pause().stop().destroy()
        idle(7100)
        assertNull(startedClass(left.get()))
    }

    @Test
    fun loggedInAndUnregisteredRouteAtOnce() {
        StoreLoginStatus().setLoggedStatus(context, "LOGGED_IN")
        assertEquals(NavigationHelper::class.java.name, startedClass(launch(SplashScreenActivity::class.java)))
        StoreLoginStatus().setLoggedStatus(context, "UNREGISTERED")
        assertEquals(CompleteSocialAuthActivity::class.java.name, startedClass(launch(SplashScreenActivity::class.java)))
    }

    @Test
    fun comingBackReroutesWithoutTheDelay() {
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        controller.pause().stop()
        StoreLoginStatus().setLoggedStatus(context, "LOGGED_IN")
        controller.restart()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(NavigationHelper::class.java.name, started.component!!.className)
    }
}
