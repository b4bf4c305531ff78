package com.cyvolia.parentinghubdemo.articles

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.stubs.server.Article
import com.cyvolia.parentinghubdemo.stubs.server.Category
import com.cyvolia.parentinghubdemo.stubs.server.StandInServer
import com.cyvolia.parentinghubdemo.utils.components.adapter.article.ArticleListAdapter
import com.cyvolia.parentinghubdemo.view.ui.activity.ArticleDetailActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.cyvolia.parentinghubdemo.view.ui.dialog.ArticleCommentsDialog
import com.cyvolia.parentinghubdemo.view.ui.fragments.HomeFragmentDirections
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The Artikel tab's paged feed. */
class ArticleListTest : AppTestBase() {

    /**
     * The list is looked up only after the tab item is selected, and the activity and the list are
     * returned as a pair, so each test can click rows and also inspect what the activity started.
     */
    private fun openArticleTab(): Pair<NavigationHelper, RecyclerView> {
        val home = launch(NavigationHelper::class.java)
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_list_artikel
        val list = home.findViewById<RecyclerView>(R.id.recyclerArticle)
        return home to list
    }

    /**
     * Covers only the children the RecyclerView has attached, which are the rows on screen and not
     * every adapter item.
     */
    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    /**
     * mapNotNull drops children that have no title view, such as a footer row.
     */
    private fun RecyclerView.titles(): List<String> = rows().mapNotNull { it.findViewById<TextView>(R.id.materialTvArticleTitle)?.text?.toString() }

    @Test
    fun feedShowsArticlesAndRowsLikeCommentShareAndOpen() {
        signedIn("sari")
        val (home, list) = openArticleTab()
        // Waits until the adapter holds at least five items, then idles so those rows are laid out
        // before the children are read.
        waitFor("articles") { (list.adapter?.itemCount ?: 0) >= 5 }
        idle()
        val titles = list.titles()
        assertEquals("Bermain Sambil Belajar untuk Balita", titles.first())
        val row = list.rows().first { it.findViewById<TextView>(R.id.materialTvArticleTitle)?.text == "Jadwal Imunisasi Dasar" }
        val like = row.findViewById<TextView>(R.id.materialTvArticleLike)
        assertEquals("0 Likes", like.text.toString())
        like.performClick()
        // The counter text changes at once on click, but the stored like reaches the server later,
        // so the next line polls for it.
        assertEquals("1 Likes", like.text.toString())
        // Checks that article 23's likes equal a set holding only sari's id, so a missing like
        // fails and so does a like stored twice.
        waitFor("the like stored") { server.state.article(23)!!.likes == setOf(server.state.userByName("sari")!!.id) }
        row.findViewById<View>(R.id.materialTvArticleShare).performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share chooser wraps the real intent, and the link in that intent's EXTRA_TEXT ends
        // with the article's slug.
        assertEquals("https://articles.example/article/jadwal-imunisasi-dasar",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        row.findViewById<View>(R.id.materialTvArticleComment).performClick()
        idle()
        // The comments dialog is found by its fragment tag, then dismissed and idled away before
        // the row itself is clicked.
        assertTrue(home.supportFragmentManager.findFragmentByTag("Article Comments") is ArticleCommentsDialog)
        (home.supportFragmentManager.findFragmentByTag("Article Comments") as ArticleCommentsDialog).dismiss()
        idle()
        row.performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, started.component!!.className)
        // The detail screen is told which article to open only by the slug extra.
        assertEquals("jadwal-imunisasi-dasar", started.getStringExtra("slug"))
    }

    /**
     * Reads the adapter's loaded list rather than the attached rows, so items scrolled off screen
     * still count toward the page totals.
     */
    private fun adapterTitles(list: RecyclerView) = (list.adapter as ArticleListAdapter).currentList!!.map { it.title }

    private fun serverDown(): Int = server.baseUrl.trimEnd('/').substringAfterLast(':').toInt().also { server.shutdown() }

    /** A fresh server on the same address that still knows the app's login. */
    private fun serverUp(port: Int, token: String) {
        // Reusing the port keeps the app's configured address valid. The new server's state is
        // fresh, so the token has to be mapped to sari again.
        server = StandInServer().start(port)
        server.state.tokens[token] = server.state.userByName("sari")!!.id
    }

    /**
     * Each added article gets a new id, category 11 and slug tambahan-N, and is dated 40 days
     * back, each one a second older than the one before.
     */
    private fun addArticles(n: Int) = repeat(n) {
        val id = server.state.nextId()
        server.state.articles.add(Article(id, 11, "Tambahan $it", "tambahan-$it", null, "<p>isi</p>", null, null, null,
            createdAt = System.currentTimeMillis() - 86_400_000L * 40 - it * 1000L))
    }

    @Test
    fun pagesThroughAllArticlesAndRetriesFailedLoads() {
        val token = signedIn("sari")
        // The server is stopped before the tab opens, so the very first page load fails and the
        // status text shows the error.
        var port = serverDown()
        val (home, list) = openArticleTab()
        val status = home.findViewById<TextView>(R.id.materialTextArticlesStatus)
        waitFor("the error text") { status.visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.articles_text_error), status.text.toString())
        serverUp(port, token)
        addArticles(12)
        // Tapping the status text retries the load, and a successful load hides the text again.
        status.performClick()
        waitFor("two pages") { (list.adapter?.itemCount ?: 0) >= 10 }
        assertEquals(View.GONE, status.visibility)

        port = serverDown()
        // Scrolling to the last item asks for the next page while the server is down, so the
        // footer row shows its retry text.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor("the footer's retry") { list.rows().any { it.findViewById<View>(R.id.materialTextError)?.visibility == View.VISIBLE } }
        serverUp(port, token)
        addArticles(12)
        // The footer is the only attached row that contains materialTextError, and clicking it
        // retries the failed page.
        list.rows().first { it.findViewById<View>(R.id.materialTextError) != null }.findViewById<View>(R.id.materialTextError).performClick()
        // Pages are loaded until 17 items are present. Trace: at 10 items the wait holds until 15
        // arrive. From 15 on the wait passes at once, so the idle(200) gives the final short page
        // time to come in.
        while (adapterTitles(list).size < 17) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            idle(200)
            waitFor("the next page") { adapterTitles(list).size % 5 != 0 || adapterTitles(list).size >= 15 }
        }
        val titles = adapterTitles(list)
        assertEquals(17, titles.size)
        // A retried page that was added twice would make duplicate titles, and this check fails on
        // any duplicate.
        assertEquals(titles.distinct(), titles)
    }

    /** The home tab's category cell fires action_articles_home with the category's lowercased name. */
    private fun openCategory(home: NavigationHelper, name: String): View {
        val host = home.findViewById<View>(R.id.nav_host_home)
        Navigation.findNavController(host).navigate(HomeFragmentDirections.actionArticlesHome().setCategoryName(name.lowercase()).setCategoryFullname(name))
        // Idles so the category fragment's view exists inside the host before the caller searches
        // it.
        idle()
        return host
    }

    @Test
    fun aCategoryShowsItsArticlesOrItsEmptyText() {
        signedIn("sari")
        // Category 99 has no articles, which is what drives the empty-list text.
        server.state.categories.add(Category(99, 0, "Ayah", null))
        val (home, _) = openArticleTab()
        // openCategory navigates through nav_host_home, so the home tab has to be the one showing.
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_home
        var host = openCategory(home, "Bayi")
        var list = host.findViewById<RecyclerView>(R.id.recyclerArticle)
        waitFor("the category's articles") { (list.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(listOf("Video: Cara Memandikan Bayi", "Menyiapkan MPASI Pertama"), adapterTitles(list))

        // Goes back to home before opening the next category, and the list is then looked up again
        // in the new fragment.
        Navigation.findNavController(host).navigateUp()
        host = openCategory(home, "Ayah")
        list = host.findViewById(R.id.recyclerArticle)
        val status = host.findViewById<TextView>(R.id.materialTextArticlesStatus)
        // The empty text must be both visible on screen and equal to articles_text_not_found.
        waitFor("the empty text") { status.isShown && status.text == context.getString(R.string.articles_text_not_found) }
        assertEquals(0, list.adapter!!.itemCount)
    }
}
