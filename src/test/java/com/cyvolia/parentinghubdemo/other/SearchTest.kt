/*
 * Tests the global search fragment. After a debounce, typed text fills sections of article, user
 * and review results, and an empty box shows recent queries. openSearch must run first because it
 * sets home, which later checks use for its toolbar, bottom bar and started activities. search
 * sets the text, idles past the debounce and waits for a predicate over sections, which turns the
 * visible sections into pairs of a title and its row titles. row looks through every visible
 * section for a row by title, so clicks are made on what a user reads.
 */
package com.cyvolia.parentinghubdemo.other

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.giveaway.openHome
import com.cyvolia.parentinghubdemo.giveaway.shownOnHome
import com.cyvolia.parentinghubdemo.giveaway.tapHomeMenu
import com.cyvolia.parentinghubdemo.view.ui.activity.ArticleDetailActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.cyvolia.parentinghubdemo.view.ui.activity.ReviewProductActivity
import com.cyvolia.parentinghubdemo.view.ui.fragments.HomeFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.ProfileFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.ProfileFragmentArgs
import com.cyvolia.parentinghubdemo.view.ui.fragments.search.MainSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The global search over articles, users and reviews, with recent queries. */
class SearchTest : AppTestBase() {

    /**
     * Set only by openSearch; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var home: NavigationHelper

    private fun openSearch(): View {
        home = openHome("rina")
        tapHomeMenu(home, R.id.menuSearchHome)
        // The cast fails if the menu tap shows any other fragment.
        return (shownOnHome(home) as MainSearchFragment).requireView()
    }

    /** Types into the search box and lets the debounce and the server answer run. */
    private fun search(view: View, text: String, shown: (List<Pair<String, List<String>>>) -> Boolean = { it.isNotEmpty() }) {
        view.findViewById<EditText>(R.id.etSearchBox).setText(text)
        // 600 ms of idle time lets the debounce fire before the server's answer is awaited.
        idle(600)
        waitFor("results for '$text'") { shown(sections(view)) }
    }

    private fun rows(section: View): List<View> = section.findViewById<RecyclerView>(R.id.rvSearchCategory).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Hidden sections stay in the list as children, so visibility decides which ones count.
     */
    private fun shownSections(view: View): List<View> = view.findViewById<RecyclerView>(R.id.rvMainSearch).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
    }

    /** Each shown section as its title and its rows' titles. */
    private fun sections(view: View): List<Pair<String, List<String>>> = shownSections(view).map { section ->
        section.findViewById<TextView>(R.id.tvSearchCategoryTitle).text.toString() to
            rows(section).map { it.findViewById<TextView>(R.id.tvSearchResultTitle).text.toString() }
    }

    /**
     * Throws NoSuchElementException if no visible row has that title.
     */
    private fun row(view: View, title: String): View = shownSections(view).flatMap(::rows)
        .first { it.findViewById<TextView>(R.id.tvSearchResultTitle).text.toString() == title }

    @Test
    fun typingSearchesEverySectionAndAnArticleOpens() {
        val view = openSearch()
        // The search page hides both the toolbar and the bottom bar.
        assertEquals(View.GONE, home.findViewById<View>(R.id.MaterialToolbarHome).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.nav_view).visibility)
        search(view, "sa")
        // For "sa" the sections come in the order Artikel, Pengguna, Ulasan, and each keeps the
        // server's order within it. The whole list is compared, so an extra match or a missing one
        // also fails the test.
        assertEquals(
            listOf(
                "Artikel" to listOf("Bermain Sambil Belajar untuk Balita", "Jadwal Imunisasi Dasar",
                    "Nutrisi Penting di Trimester Pertama", "Menyiapkan MPASI Pertama"),
                "Pengguna" to listOf("Sari Lestari", "Budi Santoso"),
                "Ulasan" to listOf("Balok Susun Ceria", "Susu Ibu Hamil Nutri Mama", "Sabun Bayi Lembut")
            ),
            sections(view))
        row(view, "Jadwal Imunisasi Dasar").performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, started.component!!.className)
        // The article is passed to its screen by the slug extra, not by its title.
        assertEquals("jadwal-imunisasi-dasar", started.getStringExtra("slug"))
    }

    @Test
    fun recentQueriesAreKeptShownAndRunAgain() {
        var view = openSearch()
        search(view, "nutri")
        // Submitting with the search action is what stores "nutri" as a recent query; "nu", typed
        // later, is never submitted.
        view.findViewById<EditText>(R.id.etSearchBox).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        view.findViewById<View>(R.id.btnBack).performClick()
        idle()
        assertTrue(shownOnHome(home) is HomeFragment)
        // Leaving search restores the toolbar, the bottom bar and the centre button.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.MaterialToolbarHome).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.nav_view).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.floatingActionCenter).visibility)

        tapHomeMenu(home, R.id.menuSearchHome)
        view = (shownOnHome(home) as MainSearchFragment).requireView()
        search(view, "nu")
        // Typing and then clearing the box changes the text to empty, which switches the page to
        // the recent list; the predicate waits for that section to come first.
        search(view, "") { it.firstOrNull()?.first == "Pencarian Terakhir" }
        // Only the submitted query is listed, and only once.
        assertEquals(listOf("Pencarian Terakhir" to listOf("nutri")), sections(view))
        // Tapping a recent query puts it back in the box and runs it like typed text, so the
        // debounce time is idled again.
        row(view, "nutri").performClick()
        idle(600)
        waitFor("search again") { sections(view).firstOrNull()?.second == listOf("Nutrisi Penting di Trimester Pertama") }
        assertEquals(listOf("Artikel", "Ulasan"), sections(view).map { it.first }) // titled though no user matches
        assertEquals("nutri", view.findViewById<EditText>(R.id.etSearchBox).text.toString())
    }

    @Test
    fun aUserOpensTheProfileAndAReviewOpensTheReview() {
        val view = openSearch()
        search(view, "sa")
        row(view, "Susu Ibu Hamil Nutri Mama").performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ReviewProductActivity::class.java.name, started.component!!.className)
        // The review screen gets the reviewer and the review's HTML body through extras stored
        // under the activity's constant keys.
        assertEquals("sari", started.getStringExtra(ReviewProductActivity.reviewerUsername))
        assertEquals("<p>Rasanya enak, tidak bikin mual.</p>", started.getStringExtra(ReviewProductActivity.reviewContentDest))
        // A user row navigates inside the home activity instead of starting a new one, so the
        // profile fragment is read from the host.
        row(view, "Sari Lestari").performClick()
        idle()
        val profile = shownOnHome(home) as ProfileFragment
        // The profile shown is chosen by its username argument.
        assertEquals("sari", ProfileFragmentArgs.fromBundle(profile.requireArguments()).profileUsername)
    }
}
