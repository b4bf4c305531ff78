/*
 * Checks the main screen's shell. The bottom tabs switch the main pager, back retraces the tabs
 * visited, and reselecting a tab returns it to its root page. The centre button opens a create
 * card whose items start the editors, and a token kept by firebase-iid reaches the server. page()
 * reads the pager's current index and card() the create card's view, so each assertion reads the
 * shell's state after a click and an idle.
 */
package com.cyvolia.parentinghubdemo.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.view.ui.activity.InputArticleActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.InputReviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The main shell (tabs, back, the centre create card, the FCM token). */
class NavigationShellTest : HomeBase() {

    private fun page() = nav.findViewById<ViewPager>(R.id.main_pager).currentItem
    private fun card() = nav.findViewById<View>(R.id.animationLayout)

    @Test
    fun tabsSwitchPagesBackRetracesThemAndReselectingPopsToTheRoot() {
        openMain()
        tab(R.id.navigation_store)
        // The store tab is page 3; the back steps below show the article list is page 1 and
        // profile page 4.
        assertEquals(3, page())
        tab(R.id.navigation_list_artikel)
        tab(R.id.navigation_profile)
        assertEquals(4, page())
        assertEquals(R.id.navigation_profile, nav.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view).selectedItemId)

        // Back retraces tabs in reverse order of visit: profile, then the article list (1), then
        // store (3), then home (0).
        nav.onBackPressed(); idle()
        assertEquals(1, page())
        nav.onBackPressed(); idle()
        assertEquals(3, page())
        nav.onBackPressed(); idle()
        assertEquals(0, page())

        // deeper on the home tab, then its tab again: back at the home page
        waitForRows(R.id.recyclerBrandHome, 3)[0].performClick(); idle()
        assertEquals(R.id.allReviewFragment, homeNav().currentDestination?.id)
        // Reselecting home while a deeper page is on top pops the tab to home_dest and stays in
        // the app.
        tab(R.id.navigation_home)
        assertEquals(R.id.home_dest, homeNav().currentDestination?.id)
        assertEquals(0, page())
        assertFalse(nav.isFinishing)

        // With home at its root and no tab history left, back finishes the activity.
        nav.onBackPressed(); idle()
        assertTrue(nav.isFinishing)
    }

    @Test
    fun theCentreButtonOpensTheCreateCardWhoseItemsOpenTheEditors() {
        openMain()
        val fab = nav.findViewById<View>(R.id.floatingActionCenter)
        fab.performClick(); idle()
        assertEquals(View.VISIBLE, card().visibility)
        val items = rows(nav.findViewById<RecyclerView>(R.id.recyclerMenuCenter))
        assertEquals(listOf("Create Article", "Create Review"), items.map { it.text(R.id.materialTextViewTitleCreate) })

        items[0].performClick(); idle()
        assertEquals(InputArticleActivity::class.java.name, startedClass(nav))
        // Choosing an item closes the card as it starts the editor.
        assertEquals(View.GONE, card().visibility)

        fab.performClick(); idle()
        rows(nav.findViewById(R.id.recyclerMenuCenter))[1].performClick(); idle()
        assertEquals(InputReviewActivity::class.java.name, startedClass(nav))

        // Back while the card is open only closes it; a tab chosen while it is open closes it too
        fab.performClick(); idle()
        nav.onBackPressed(); idle()
        assertEquals(View.GONE, card().visibility)
        assertFalse(nav.isFinishing)
        fab.performClick(); idle()
        tab(R.id.navigation_store)
        assertEquals(View.GONE, card().visibility)
        assertEquals(3, page())
    }

    @Test
    fun theFcmTokenFirebaseHoldsReachesTheServer() {
        // openMain writes the token into firebase-iid's store before Firebase starts. The wait
        // ends once rina's record on the server holds that token.
        openMain("rina", fcmToken = "fcm-token-of-this-device")
        waitFor("the FCM token on the server") { server.state.userByName("rina")!!.fcmToken == "fcm-token-of-this-device" }
    }
}
