/*
 * Covers opening another user's profile from a followers list, following and unfollowing that
 * user, and the tabs of UserDataFragment. Helpers from PeopleBase open a profile, keep the
 * activity in nav, read views by id and wait for the top fragment. list also waits until a tab
 * page's RecyclerView has items before its rows are read. Assertions compare the screen's labels
 * and counts with the server state, which one test changes directly to force a refused follow. The
 * last test starts NavigationHelper from a notification intent and follows it into the activity it
 * starts next.
 */
package com.cyvolia.parentinghubdemo.people

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.cyvolia.parentinghubdemo.stubs.server.Follow
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.view.ui.activity.ArticleDetailActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.cyvolia.parentinghubdemo.view.ui.fragments.CommentedArticleFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.FollowersListFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.FollowingListFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.ProfileFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.ReviewListFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.UserArticlesFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.UserDataFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Another user's profile with follow, and the profile tabs. */
class FollowTabsTest : PeopleBase() {

    /**
     * Waits for an adapter with at least one item, so it only suits lists expected to fill;
     * emptyTabsShowTheirTexts checks status texts instead.
     */
    private fun list(page: Fragment, id: Int): RecyclerView {
        val list = page.requireView().findViewById<RecyclerView>(id)
        waitFor("the list of ${page.javaClass.simpleName}") { list.adapter != null && list.adapter!!.itemCount > 0 }
        return list
    }

    /** As rina: her followers tab, then budi's row, which opens his profile. */
    private fun openBudiFromRinasFollowers() {
        openMyProfile("rina")
        // The followers counter opens the tab screen on its followers page.
        view<View>(R.id.clickFollowers).performClick()
        val tabs = waitForTop(UserDataFragment::class.java)
        // The row is picked by the username among its texts, so the choice does not depend on list
        // order.
        rows(list(page(tabs, FollowersListFragment::class.java), R.id.recyclerViewFollowers)).first { "budi" in texts(it) }.performClick()
        waitForTop(ProfileFragment::class.java)
        // The zero follower count confirms the profile shows the other user before any follow is
        // made.
        waitFor("budi's profile") { text(R.id.materialTvNameProfile).startsWith("Budi") && text(R.id.materialTvFollowersProfile) == "0" }
    }

    @Test
    fun anotherProfileFollowsAndUnfollowsOnTheServer() {
        openBudiFromRinasFollowers()
        // On another user's profile, the edit button serves as the follow button.
        assertEquals("Follow", text(R.id.materialButtonEditProfile))
        val rina = server.state.userByName("rina")!!.id
        val budi = server.state.userByName("budi")!!.id
        view<MaterialButton>(R.id.materialButtonEditProfile).performClick()
        // The label and the follower count change together once the server answers, and the server
        // state confirms that the follow was stored.
        waitFor("followed") { text(R.id.materialButtonEditProfile) == "Followed" && text(R.id.materialTvFollowersProfile) == "1" }
        assertTrue(server.state.follows(rina, budi))

        view<MaterialButton>(R.id.materialButtonEditProfile).performClick()
        waitFor("unfollowed") { text(R.id.materialButtonEditProfile) == "Follow" && text(R.id.materialTvFollowersProfile) == "0" }
        assertFalse(server.state.follows(rina, budi))

        // His articles tab, seen by another user, leaves out his draft.
        view<View>(R.id.clickArticle).performClick()
        val tabs = waitForTop(UserDataFragment::class.java)
        val titles = rows(list(page(tabs, UserArticlesFragment::class.java), R.id.recyclerViewArticle)).map { it.findViewById<TextView>(R.id.tvJudulArtikel).text.toString() }
        // Only the published article is listed here, whereas the owner also sees his draft in the
        // next test.
        assertEquals(listOf("Bermain Sambil Belajar untuk Balita"), titles)
    }

    @Test
    fun theTabsListTheUsersDataFromTheServer() {
        openMyProfile("budi")
        view<View>(R.id.clickArticle).performClick()
        val tabs = waitForTop(UserDataFragment::class.java)
        val articles = list(page(tabs, UserArticlesFragment::class.java), R.id.recyclerViewArticle)
        val titles = rows(articles).map { it.findViewById<TextView>(R.id.tvJudulArtikel).text.toString() }
        // The titles list is the assertion message, so a failure shows what the tab held.
        assertTrue(titles.toString(), "Catatan Ayah Baru" in titles && "Bermain Sambil Belajar untuk Balita" in titles)
        // The owner opens his own draft.
        rows(articles).first { "Catatan Ayah Baru" in texts(it) }.performClick()
        // Opening an article from his own list starts ArticleDetailActivity from nav.
        assertEquals(ArticleDetailActivity::class.java.name, startedClass(nav))

        // Tabs are switched by clicking the tab view, as a user would; index 3 holds the reviews
        // page and index 4 the commented articles.
        tabs.requireView().findViewById<TabLayout>(R.id.MaterialTabLayoutUserData).getTabAt(3)!!.view.performClick()
        val reviews = list(page(tabs, ReviewListFragment::class.java), R.id.recyclerReviewList)
        assertEquals(1, reviews.adapter!!.itemCount)
        tabs.requireView().findViewById<TabLayout>(R.id.MaterialTabLayoutUserData).getTabAt(4)!!.view.performClick()
        val comments = list(page(tabs, CommentedArticleFragment::class.java), R.id.recyclerViewCommented)
        assertTrue(rowTexts(comments).flatten().toString(), "Menyiapkan MPASI Pertama" in rowTexts(comments).flatten())

    }

    @Test
    fun aRefusedFollowKeepsTheLabelAndAnotherProfileHidesPrivateFields() {
        openBudiFromRinasFollowers()
        // findViewById returns null here, so the points field is absent from another user's
        // profile, not merely hidden; the empty toolbar menu shows there are no owner actions
        // either.
        assertEquals(null, top().requireView().findViewById<View>(R.id.materialTvPointProfile))
        assertEquals(0, nav.findViewById<MaterialToolbar>(R.id.MaterialToolbarProfile).menu.size())

        // The follow is written straight into the server state, so the app still shows Follow
        // while the server already holds the pair and refuses the request.
        server.state.follows.add(Follow(server.state.nextId(), server.state.userByName("rina")!!.id, server.state.userByName("budi")!!.id))
        view<MaterialButton>(R.id.materialButtonEditProfile).performClick()
        // The server's refusal message is shown, and the button label stays unchanged.
        waitFor("the refusal") { "Anda sudah mengikuti budi" in screenTexts(nav) }
        assertEquals("Follow", text(R.id.materialButtonEditProfile))
    }

    @Test
    fun emptyTabsShowTheirTexts() {
        // This user has no followers, follows, articles or comments, so each tab shows its status
        // text instead of rows.
        openMyProfile("dewi")
        view<View>(R.id.clickFollowers).performClick()
        val tabs = waitForTop(UserDataFragment::class.java)
        // This local helper waits for an empty-state text rather than for rows, which list would
        // require.
        fun shown(page: Fragment, id: Int) =
            waitFor("the empty text of ${page.javaClass.simpleName}") { page.requireView().findViewById<View>(id).visibility == View.VISIBLE }
        shown(page(tabs, FollowersListFragment::class.java), R.id.materialTvFollowersStatus)
        shown(page(tabs, FollowingListFragment::class.java), R.id.materialTvFollowingStatus)
        val tabLayout = tabs.requireView().findViewById<TabLayout>(R.id.MaterialTabLayoutUserData)
        // Tabs 2 and 4 are clicked before their pages are looked up, while pages 0 and 1 are
        // checked without a click.
        tabLayout.getTabAt(2)!!.view.performClick()
        shown(page(tabs, UserArticlesFragment::class.java), R.id.materialTvArticleStatus)
        tabLayout.getTabAt(4)!!.view.performClick()
        shown(page(tabs, CommentedArticleFragment::class.java), R.id.materialTvCommentedStatus)
    }

    @Test
    fun aFollowNotificationOpensTheFollowersProfile() {
        signedIn("rina")
        // The extra carries the new follower as JSON, and its username picks the profile to open.
        val tapped = Intent(context, NavigationHelper::class.java)
            .putExtra("new-follower", """{"title":"Pengikut baru","user_from":{"username":"sari","name":"Sari Lestari"}}""")
        val first = launch(NavigationHelper::class.java, tapped)
        // The first NavigationHelper finishes after handing on, and the activity it started
        // becomes nav so the text helpers read from it.
        assertTrue(first.isFinishing)
        nav = next(first) as NavigationHelper
        waitForTop(ProfileFragment::class.java, R.id.nav_host_home)
        // Here the fragment sits in nav_host_home, so that host id is passed to the helpers.
        waitFor("sari's profile") { text(R.id.materialTvNameProfile, R.id.nav_host_home).startsWith("Sari") }
        // The button reads Followed, so the profile shows the signed-in user as already following
        // the one who triggered the notification.
        assertEquals("Followed", text(R.id.materialButtonEditProfile, R.id.nav_host_home))
    }
}
