/*
 * Exercises screens reached from the home page's menu: the notification tabs, the topic picker and
 * the video article. Each test seeds or reads the server's state through server.state and opens
 * the home activity for a user with openHome. It then switches the shown fragment with tapHomeMenu
 * and inspects the fragment that shownOnHome returns. Lists are read as RecyclerView children
 * after waitFor has seen the expected count. Screen changes are checked through the bottom bar's
 * visibility or through the activity a click started.
 */
package com.cyvolia.parentinghubdemo.other

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.giveaway.openHome
import com.cyvolia.parentinghubdemo.giveaway.shownOnHome
import com.cyvolia.parentinghubdemo.giveaway.tapHomeMenu
import com.cyvolia.parentinghubdemo.view.ui.activity.VideoArticleActivity
import com.cyvolia.parentinghubdemo.view.ui.fragments.FragmentNotification
import com.cyvolia.parentinghubdemo.view.ui.fragments.HomeFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.youtube.player.YouTubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Notifications, topics and the video article: screens reached from the home page. */
class HomeMenuScreensTest : AppTestBase() {

    /**
     * Only attached children are returned, so a list longer than the screen would yield fewer rows
     * than items.
     */
    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun notificationTabsListTheUsersNotificationsAndActivities() {
        val rina = server.state.userByName("rina")!!
        // Three entries go to the signed-in user, two as notifications and one as an activity; the
        // fourth belongs to another user and must not appear in either tab.
        server.state.notify(rina.id, "Follow", "<b>Dewi Anggraini</b> (@dewi) mulai mengikuti anda")
        server.state.notify(rina.id, "Review", "<b>Sari Lestari</b> mengulas <b>Balok Susun Ceria</b>")
        server.state.act(rina.id, "Article", "Anda menyukai artikel <b>Jadwal Imunisasi Dasar</b>")
        server.state.notify(server.state.userByName("budi")!!.id, "Article", "<b>Rina</b> menulis artikel baru")
        val home = openHome("rina")
        tapHomeMenu(home, R.id.menuNotificationHome)
        val page = (shownOnHome(home) as FragmentNotification).requireView()
        // The notification page hides the bottom navigation, and the back press at the end must
        // show it again.
        assertEquals(View.GONE, home.findViewById<View>(R.id.nav_view).visibility)
        val tabs = page.findViewById<TabLayout>(R.id.materialTabNotification)
        assertEquals(listOf("Semua", "Aktifitas"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })

        val all = page.findViewById<RecyclerView>(R.id.recyclerAllNotification)
        waitFor("notifications") { all.childCount == 2 }
        // Rows come newest first, the reverse of the order in which they were added above.
        assertEquals(listOf("Review", "Follow"), all.rows().map { it.text(R.id.materialTvNotificationTitle) })
        // The bold tags in the stored text are rendered, leaving plain text, which is compared
        // after trim.
        assertEquals("Dewi Anggraini (@dewi) mulai mengikuti anda", all.rows()[1].text(R.id.materialTvNotificationContent).trim())
        // Every entry was created moments before, so all of them show the same relative time
        // label.
        all.rows().forEach { assertEquals("beberapa saat yang lalu", it.text(R.id.materialTvNotificationCreated)) }
        // Type icons appear only after loading, so they are awaited separately from the rows.
        waitFor("icons") { all.rows().all { it.findViewById<ImageView>(R.id.iVNotificationType).drawable != null } }

        // Only the activity entry belongs in the second tab, so one row is expected there.
        tabs.getTabAt(1)!!.select()
        idle()
        val activity = page.findViewById<RecyclerView>(R.id.recyclerActivity)
        waitFor("activities") { activity.childCount == 1 }
        assertEquals("Article", activity.rows()[0].text(R.id.materialTvNotificationTitle))
        assertEquals("Anda menyukai artikel Jadwal Imunisasi Dasar", activity.rows()[0].text(R.id.materialTvNotificationContent).trim())

        // Back on the home page the bottom bar and centre button show again
        home.onBackPressed(); idle()
        assertTrue(shownOnHome(home) is HomeFragment)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.nav_view).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.floatingActionCenter).visibility)
    }

    @Test
    fun chosenTopicsAreCountedAndConfirmStoresThem() {
        val home = openHome("budi")
        tapHomeMenu(home, R.id.menuTopicsHome)
        val toolbar = home.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)
        val grid = home.findViewById<RecyclerView>(R.id.recyclerCategoriesSelection)
        // All eleven categories must be laid out before cards are looked up by name.
        waitFor("categories") { grid.childCount == 11 }
        // The row view itself is the checkable card, so it is cast and its isChecked is read
        // directly.
        fun card(name: String) = grid.rows().first { it.text(R.id.materialTVCategorySelection) == name } as MaterialCardView
        card("Bayi").performClick()
        // The toolbar title counts the chosen cards: three picks give 3, and tapping MPASI again
        // unchecks it and drops the count to 2.
        assertEquals("1 Terpilih", toolbar.title.toString())
        card("MPASI").performClick()
        card("Imunisasi").performClick()
        assertEquals("3 Terpilih", toolbar.title.toString())
        card("MPASI").performClick()
        assertFalse(card("MPASI").isChecked)
        assertEquals("2 Terpilih", toolbar.title.toString())
        assertNotNull(toolbar.menu.findItem(R.id.actionConfirm))
        // The confirm item is triggered through the menu rather than by a view click, after which
        // the app returns to HomeFragment.
        toolbar.menu.performIdentifierAction(R.id.actionConfirm, 0)
        waitFor("back home") { shownOnHome(home) is HomeFragment }
        // The ids are sorted so the check does not depend on the order in which the app sent them.
        assertEquals(listOf(2, 8), server.state.userByName("budi")!!.topics.sorted())
    }

    @Test
    fun unselectingEveryTopicTakesTheConfirmAway() {
        val home = openHome("budi")
        tapHomeMenu(home, R.id.menuTopicsHome)
        val toolbar = home.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)
        val grid = home.findViewById<RecyclerView>(R.id.recyclerCategoriesSelection)
        waitFor("categories") { grid.childCount == 11 }
        // Two taps on the same card check it and then uncheck it, leaving nothing chosen.
        grid.rows()[0].performClick()
        grid.rows()[0].performClick()
        assertEquals("Pilih Topik", toolbar.title.toString())
        // With nothing chosen the title reverts and the menu holds no items, so the confirm item
        // is gone.
        assertEquals(0, toolbar.menu.size())
    }

    @Test
    fun aHomeVideoPlaysFullScreenAndLeavingFullScreenClosesIt() {
        val home = openHome()
        val videos = home.findViewById<RecyclerView>(R.id.recyclerVideoHome)
        waitFor("videos") { videos.childCount > 0 }
        // The title is kept so the server's video with that title can be found and its id
        // compared.
        val title = videos.rows()[0].text(R.id.materialTvVideoTitle)
        videos.rows()[0].performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VideoArticleActivity::class.java.name, intent.component!!.className)
        // Built from the started intent so the screen receives the video's extras.
        val screen = Robolectric.buildActivity(VideoArticleActivity::class.java, intent).setup().get()
        idle()
        val player = screen.findViewById<YouTubePlayerView>(R.id.videoArticlePlayer).player
        assertEquals(server.state.videos.first { it.title == title }.id, player.loadedVideoId)
        // The video opens already in full screen.
        assertTrue(player.isFullscreen)
        assertFalse(screen.isFinishing)
        // Leaving full screen is enough to finish the screen.
        player.setFullscreen(false)
        assertTrue(screen.isFinishing)
    }
}
