/*
 * Checks the profile tab and sign-out against the test server, using PeopleBase to open the
 * profile, find the fragment on top of a tab and press dialog buttons. Fields and counts are
 * compared with the signed-in user's server data. After a sign-out, the test reads the stored
 * login status, the stored token and the activity that was started. Tests that clear the server's
 * tokens show how the screen reacts once the server no longer accepts the session.
 */
package com.cyvolia.parentinghubdemo.people

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.cyvolia.parentinghubdemo.R
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginStatus
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.view.ui.activity.IntroActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.MainActivity
import com.cyvolia.parentinghubdemo.view.splash.SplashScreenActivity
import com.cyvolia.parentinghubdemo.view.ui.fragments.FollowersListFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.UserDataFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** My profile and logout. */
class ProfileTest : PeopleBase() {

    @Test
    fun myProfileShowsTheServerDataAndItsCountsOpenTheTabs() {
        openMyProfile("rina")
        assertTrue(text(R.id.materialTvUserLocation).contains("Bandung"))
        // These counts are the server's figures for this user: two followers, one followed, three
        // articles and one review.
        assertEquals("2", text(R.id.materialTvFollowersProfile))
        assertEquals("1", text(R.id.materialTvFollowingProfile))
        assertEquals("3", text(R.id.materialTvArticleCreatedProfile))
        assertEquals("1", text(R.id.materialTvTotalReviewsProfile))
        assertEquals("Influencer", text(R.id.materialTvLevelProfile))
        assertEquals("120", text(R.id.materialTvPointProfile))
        assertEquals("1990-04-12", text(R.id.materialTvBirthdayProfile))
        assertEquals("I’m a Parent", text(R.id.materialTvFamilyProfile))
        // The rewards list holds three entries for this user.
        assertEquals(3, view<RecyclerView>(R.id.recyclerRewardProfile).adapter!!.itemCount)

        // Tapping the followers count opens UserDataFragment on the profile host with its first
        // tab, followers, selected.
        view<View>(R.id.clickFollowers).performClick()
        val tabs = waitForTop(UserDataFragment::class.java)
        val followers = page(tabs, FollowersListFragment::class.java)
        val list = followers.requireView().findViewById<RecyclerView>(R.id.recyclerViewFollowers)
        waitFor("followers") { list.adapter != null }
        assertEquals(0, tabs.requireView().findViewById<TabLayout>(R.id.MaterialTabLayoutUserData).selectedTabPosition)
        // Names are compared as a set, so the order of rows from the server does not matter.
        val names = rows(list).map { it.findViewById<TextView>(R.id.materialTvFollowUsername).text.toString() }
        assertEquals(setOf("budi", "sari"), names.toSet())
    }

    @Test
    fun signOutAsksTellsTheServerAndStartsSignedOut() {
        openMyProfile("rina")
        // Read before sign-out so the test can check afterwards that the server dropped this
        // token.
        val token = StoreLoginToken().getToken(context)
        val toolbar = nav.findViewById<MaterialToolbar>(R.id.MaterialToolbarProfile)
        // performIdentifierAction runs the menu item as a tap would, which opens the confirmation
        // dialog.
        toolbar.menu.performIdentifierAction(R.id.actionSignOut, 0)
        idle()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("signed out") { StoreLoginStatus().getLoggedStatus(context) == "LOGGED_OUT" }
        idle()
        // A confirmed sign-out empties the stored token, starts MainActivity and finishes the
        // current screen.
        assertEquals("", StoreLoginToken().getToken(context))
        assertEquals(MainActivity::class.java.name, startedClass(nav))
        assertTrue(nav.isFinishing)
        assertFalse(server.state.tokens.containsKey(token))
        // The next launch starts signed out: the splash waits, then opens the intro.
        val splash = launch(SplashScreenActivity::class.java)
        // The idle has to outlast the splash's wait so that the splash's next activity has been
        // started.
        idle(7100)
        assertEquals(IntroActivity::class.java.name, startedClass(splash))
    }

    @Test
    fun missingProfileDataShowsPlaceholdersAndAServerErrorIsShown() {
        // Nulling city and about before opening makes the profile fall back to its placeholders.
        server.state.userByName("dewi")!!.apply { city = null; about = null }
        openMyProfile("dewi")
        assertTrue(text(R.id.materialTvUserLocation).contains("Lokasi Saya"))
        assertEquals("-", text(R.id.materialTvBirthdayProfile))
        assertEquals("-", text(R.id.materialTvFamilyProfile))
        assertEquals("0", text(R.id.materialTvFollowersProfile))

        // A pull to refresh after the session ended on the server shows the server's message.
        server.state.tokens.clear()
        pull(view(R.id.swipeLayoutProfile))
        // waitFor keeps reading the screen texts until the server's invalid-token message appears.
        waitFor("the error") { "Token tidak valid, silakan login kembali" in screenTexts(nav) }
        // The spinner stops after the failed refresh.
        assertFalse(view<SwipeRefreshLayout>(R.id.swipeLayoutProfile).isRefreshing)
    }

    @Test
    fun signOutCanBeCancelledAndARefusalKeepsTheSession() {
        openMyProfile("rina")
        val token = StoreLoginToken().getToken(context)
        val toolbar = nav.findViewById<MaterialToolbar>(R.id.MaterialToolbarProfile)
        toolbar.menu.performIdentifierAction(R.id.actionSignOut, 0)
        // Cancelling the dialog starts no activity.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(null, startedClass(nav))

        // With no valid tokens the server refuses the logout. The app then shows a toast and
        // leaves the local login status and token unchanged.
        server.state.tokens.clear()
        toolbar.menu.performIdentifierAction(R.id.actionSignOut, 0)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Mohon Cek Kembali Username dan Password Anda" }
        assertEquals("LOGGED_IN", StoreLoginStatus().getLoggedStatus(context))
        assertEquals(token, StoreLoginToken().getToken(context))
        assertEquals(null, startedClass(nav))
    }
}
