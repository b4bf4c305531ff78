package com.cyvolia.parentinghubdemo.auth

import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.view.splash.SplashScreenActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.IntroActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The intro pager and the sign-in/sign-up host. */
class IntroAndHostTest : AuthTestBase() {

    @Test
    fun introPagesThroughFiveSlidesThenASecondLaunchGoesStraightToSignIn() {
        val intro = next(launch(SplashScreenActivity::class.java).also { idle(7100) }) as IntroActivity
        val pager = intro.findViewById<ViewPager>(R.id.screen_viewpager)
        assertEquals(5, pager.adapter!!.count)
        for (page in 1..4) {
            assertEquals(View.VISIBLE, intro.findViewById<View>(R.id.btn_next).visibility)
            intro.tap(R.id.btn_next)
            idle()
            assertEquals(page, pager.currentItem)
        }
        assertTrue("Official Member" in screenTexts(intro))
        idle(1000)
        assertEquals(View.VISIBLE, intro.findViewById<View>(R.id.btn_get_started).visibility)
        assertEquals(View.INVISIBLE, intro.findViewById<View>(R.id.btn_next).visibility)
        intro.tap(R.id.btn_get_started)
        assertEquals(MainActivity::class.java.name, startedClass(intro))
        assertTrue(intro.isFinishing)

        // the next launch: splash, then the intro hands over to sign-in at once
        val again = next(launch(SplashScreenActivity::class.java).also { idle(7100) })
        assertEquals(MainActivity::class.java.name, startedClass(again))
        assertTrue(again.isFinishing)
    }

    @Test
    fun skipJumpsToTheLastSlideWithoutSavingTheFlag() {
        val intro = launch(IntroActivity::class.java)
        intro.tap(R.id.tv_skip)
        idle(1000)
        assertEquals(4, intro.findViewById<ViewPager>(R.id.screen_viewpager).currentItem)
        assertEquals(View.VISIBLE, intro.findViewById<View>(R.id.btn_get_started).visibility)
        assertEquals(View.INVISIBLE, intro.findViewById<View>(R.id.tv_skip).visibility)
        // skipping alone does not mark the intro as seen
        val second = launch(IntroActivity::class.java)
        assertEquals(null, startedClass(second))
    }

    @Test
    fun hostShowsTwoTabsAndTheHasLoginMessage() {
        val host = launch(MainActivity::class.java,
            Intent(context, MainActivity::class.java).putExtra("hasLogin", "Anda telah keluar"))
        idle()
        val tabs = host.findViewById<TabLayout>(R.id.MaterialTabLayout)
        assertEquals(listOf("Sign In", "Sign Up"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        waitFor("the message") { host.snackbars().contains("Anda telah keluar") }
        assertTrue(host.findViewById<View>(R.id.btn_login).isShown)
        tabs.getTabAt(1)!!.select()
        idle()
        assertEquals(1, host.findViewById<ViewPager>(R.id.Vp_Main).currentItem)
        assertTrue(host.findViewById<View>(R.id.materialBtnLanjutReg).isShown)

        // without the extra no snackbar shows
        assertTrue(launch(MainActivity::class.java).also { idle() }.snackbars().isEmpty())
    }
}
