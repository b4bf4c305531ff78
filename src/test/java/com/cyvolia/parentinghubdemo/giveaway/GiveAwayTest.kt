package com.cyvolia.parentinghubdemo.giveaway

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.stubs.server.remaining
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.cyvolia.parentinghubdemo.view.ui.activity.TryAndReviewRegistration
import com.cyvolia.parentinghubdemo.view.ui.activity.TryAndReviewRegistrationArgs
import com.cyvolia.parentinghubdemo.view.ui.fragments.GiveAwayHolderFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.HomeFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.TryAndReviewDetailFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The give-away tabs and the give-away detail. */
class GiveAwayTest : AppTestBase() {

    /** Opens home and picks Try & Review from the home toolbar. */
    private fun openTabs(): Pair<NavigationHelper, GiveAwayHolderFragment> {
        val home = openHome()
        tapHomeMenu(home, R.id.menuTryAndReviewHome)
        return home to shownOnHome(home) as GiveAwayHolderFragment
    }

    /** Selects tab [i] and waits until its list has loaded; gives the page's view. */
    private fun tab(holder: GiveAwayHolderFragment, i: Int): View {
        holder.requireView().findViewById<TabLayout>(R.id.tabLayoutGiveawayHolder).getTabAt(i)!!.select()
        idle()
        var page: View? = null
        waitFor("tab $i") {
            page = holder.childFragmentManager.findFragmentByTag("f$i")?.view
            page?.findViewById<RecyclerView>(R.id.recyclerGiveAway)?.adapter != null
        }
        idle()
        return page!!
    }

    private fun rows(page: View) = page.findViewById<RecyclerView>(R.id.recyclerGiveAway).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun titles(page: View) = rows(page).map { it.findViewById<TextView>(R.id.tvTryAndReviewTitle).text.toString() }

    /** Taps the first give-away of tab [i] and waits for its detail. */
    private fun openDetail(i: Int): Pair<NavigationHelper, View> {
        val (home, holder) = openTabs()
        rows(tab(holder, i)).first().performClick()
        idle()
        val detail = (shownOnHome(home) as TryAndReviewDetailFragment).requireView()
        waitFor("detail") { detail.findViewById<TextView>(R.id.tvTRTitle).text.isNotEmpty() }
        return home to detail
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun tabsListEachPhaseAndAnItemOpensItsDetail() {
        val (home, holder) = openTabs()
        val tabs = holder.requireView().findViewById<TabLayout>(R.id.tabLayoutGiveawayHolder)
        assertEquals(listOf("Sedang Berlangsung", "Pengunguman Pemenang", "Selesai"), (0..2).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("Try and Review Susu Nutri Mama"), titles(tab(holder, 1)))
        val finished = tab(holder, 2)
        assertEquals(listOf("Try and Review Balok Susun"), titles(finished))
        assertEquals("Telah Berakhir", rows(finished)[0].text(R.id.tvTryAndReviewTime))
        val running = tab(holder, 0)
        assertEquals(listOf("Try and Review Minyak Telon Lembut"), titles(running))
        assertEquals("", running.text(R.id.tvGiveawayReview))
        rows(running)[0].performClick()
        idle()
        assertEquals(TryAndReviewDetailFragment::class.java, shownOnHome(home)!!.javaClass)
    }

    @Test
    fun emptyTabsShowTheirText() {
        server.state.giveaways.clear()
        val (_, holder) = openTabs()
        assertEquals(
            listOf(
                "Tidak ada Try And Review yang sedang berlangsung!",
                "Mohon maaf, Belum ada Pengunguman pemenang",
                "Mohon maaf, belum ada Try and Review yang selesai"
            ),
            (0..2).map { tab(holder, it).text(R.id.tvGiveawayReview) })
    }

    @Test
    fun detailShowsTheRunningGiveAwayAndJoinOpensItsRegistration() {
        val (home, detail) = openDetail(0)
        val g = server.state.giveaways.first { it.id == 71 }
        val day = SimpleDateFormat("dd MMM yyyy", Locale("in_ID")).apply { timeZone = TimeZone.getTimeZone("Asia/Jakarta") }
        assertEquals(g.title, detail.text(R.id.tvTRTitle))
        assertEquals(day.format(Date(g.dateStart)) + " - " + day.format(Date(g.dateFinish)), detail.text(R.id.tvTRDate))
        assertEquals("Coba gratis dan bagikan ulasanmu.", detail.text(R.id.tvTRDescription).trim())
        assertEquals("${remaining(g.dateFinish)} lagi", detail.text(R.id.btnEventExpired))
        assertEquals(View.GONE, home.findViewById<View>(R.id.nav_view).visibility)
        detail.findViewById<View>(R.id.btnSeeWinner).let {
            assertEquals("Gabung sekarang", (it as TextView).text.toString())
            it.performClick()
        }
        val started = shadowOf(home).nextStartedActivity
        assertEquals(TryAndReviewRegistration::class.java.name, started.component!!.className)
        assertEquals(71, TryAndReviewRegistrationArgs.fromBundle(started.extras!!).giveawayId)
    }

    @Test
    fun afterTheEndTheDetailOffersTheWinnersInfo() {
        val (home, detail) = openDetail(2)
        assertEquals("Telah Berakhir", detail.text(R.id.btnEventExpired))
        detail.findViewById<TextView>(R.id.btnSeeWinner).let {
            assertEquals("Info Pemenang", it.text.toString())
            it.performClick()
        }
        idle()
        assertNull(shadowOf(home).nextStartedActivity)

        // Back through the tabs to the home page brings the bottom bar and centre button back; tabs switch again
        home.onBackPressed(); idle()
        assertEquals(3, (shownOnHome(home) as GiveAwayHolderFragment).pages.size) // the rebuilt tabs, once each
        home.onBackPressed(); idle()
        assertTrue(shownOnHome(home) is HomeFragment)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.nav_view).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.floatingActionCenter).visibility)
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        idle()
        assertEquals(4, home.findViewById<ViewPager>(R.id.main_pager).currentItem)
    }
}
