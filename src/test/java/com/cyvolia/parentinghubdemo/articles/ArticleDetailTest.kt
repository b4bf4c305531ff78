/*
 * Tests the article detail screen. openDetail builds the launch intent from the generated
 * safe-args builder, so the activity gets slug, articleId and byOwner as navigation would pass
 * them. Each test first signs in a seeded user, then drives the screen and checks both the views
 * and the server's state. That state covers likes, view count and status. pullToRefresh starts a
 * refresh the way a swipe does, by calling the layout's private listener.
 */
package com.cyvolia.parentinghubdemo.articles

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.auth.snackbars
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.deleteArticleViewModel
import com.cyvolia.parentinghubdemo.view.ui.activity.ArticleDetailActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.ArticleDetailActivityArgs
import com.cyvolia.parentinghubdemo.view.ui.dialog.ArticleCommentsDialog
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Opens the detail as the nav destination article_detail does, with its safe args as extras. */
fun AppTestBase.openDetail(slug: String, id: Int, byOwner: String? = null): ArticleDetailActivity {
    // byOwner stays null unless a caller passes the owner's name, as the draft test does.
    val args = ArticleDetailActivityArgs.Builder().setSlug(slug).setArticleId(id).setByOwner(byOwner).build().toBundle()
    return launch(ArticleDetailActivity::class.java, Intent(context, ArticleDetailActivity::class.java).putExtras(args))
}

/** An article's detail. */
class ArticleDetailTest : AppTestBase() {

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    private fun ArticleDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun ArticleDetailActivity.chips(): List<String> {
        val group = findViewById<ChipGroup>(R.id.chipCategoryArticleDetail)
        // Each chip child is read as a TextView, so the result is the list of category labels in
        // display order.
        return (0 until group.childCount).map { (group.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun showsTheArticleLikesAndShares() {
        signedIn("budi")
        val detail = openDetail("nutrisi-penting-di-trimester-pertama", 22)
        waitFor("the article") { detail.text(R.id.tvJudulArtikelDetail) == "Nutrisi Penting di Trimester Pertama" }
        assertEquals("Sari Lestari", detail.text(R.id.tvPenulisArtikelDetail))
        assertEquals("12 hari yang lalu", detail.text(R.id.materialTvDateCreatedDetail))
        assertTrue(detail.text(R.id.tvBodyArtkelDetail).isNotBlank())
        assertEquals(listOf("Kehamilan", "Nutrisi Ibu Hamil"), detail.chips())
        // The like and comment counts are the texts of their buttons.
        assertEquals("1", detail.text(R.id.materialBtnLikeArticle))
        assertEquals("1", detail.text(R.id.materialBtnCommentArticle))

        detail.findViewById<View>(R.id.materialBtnLikeArticle).performClick()
        // Checked right after the click with no wait, so the count on screen changes before the
        // server answers; the stored like is then awaited separately.
        assertEquals("2", detail.text(R.id.materialBtnLikeArticle))
        val article = server.state.article(22)!!
        waitFor("the like stored") { article.likes.size == 2 }
        assertTrue(server.state.userByName("budi")!!.id in article.likes)

        // A pull to refresh loads the article again and keeps one chip per category.
        detail.pullToRefresh()
        // The reload is detected through the article's view counter in the server's state, not
        // through the UI.
        waitFor("the reload") { article.views == 97 }
        // Gives the rebuilt chips time to lay out before the check for duplicates.
        idle(300)
        assertEquals(listOf("Kehamilan", "Nutrisi Ibu Hamil"), detail.chips())

        detail.findViewById<View>(R.id.buttonshare).performClick()
        // Sharing starts a chooser; the link is the text extra of the intent wrapped inside it,
        // built from the slug.
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://articles.example/article/nutrisi-penting-di-trimester-pertama",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        detail.findViewById<View>(R.id.materialBtnCommentArticle).performClick()
        idle()
        // The tag must match the one openComments looks up.
        assertTrue(detail.supportFragmentManager.findFragmentByTag("Article Comments") is ArticleCommentsDialog)
    }

    @Test
    fun ownDraftOpensThroughTheOwnersPathOnly() {
        signedIn("budi")
        val own = openDetail("catatan-ayah-baru", 26, byOwner = "budi")
        waitFor("the draft") { own.text(R.id.tvJudulArtikelDetail) == "Catatan Ayah Baru" }
        // On the owner's path the article loads and cardContainer is hidden; on the failed
        // reader's path below it stays visible.
        assertEquals(View.GONE, own.findViewById<View>(R.id.cardContainer).visibility)
        assertEquals(listOf("Balita"), own.chips())

        // Another reader takes the reader's path, where the server does not hand out the draft: an error.
        signedIn("sari")
        val other = openDetail("catatan-ayah-baru", 26, byOwner = "budi")
        // snackbars() collects the messages shown on the activity.
        waitFor("the answer") { other.snackbars().isNotEmpty() }
        assertEquals(listOf("Artikel tidak ditemukan"), other.snackbars())
        assertEquals(View.VISIBLE, other.findViewById<View>(R.id.cardContainer).visibility)
        // The draft's title never reaches another reader.
        assertTrue(other.text(R.id.tvJudulArtikelDetail) != "Catatan Ayah Baru")
        // a refresh that fails again stops the spinner
        other.pullToRefresh()
        // Even when the refresh fails again, the spinner is turned off.
        waitFor("the spinner to stop") { !other.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutDetailActivity).isRefreshing }
    }

    @Test
    fun theAuthorDeletesAnArticleById() {
        val article = server.state.article(26)!!
        // A no-op observer keeps the returned LiveData active without a lifecycle owner; the
        // outcome is checked only through the article's status in the server's state.
        deleteArticleViewModel().deleteArticle(signedIn("budi"), 26).observeForever {}
        waitFor("the delete") { article.status == "DELETED" }
    }

    /** A pull to refresh, as the user's swipe starts it. */
    private fun ArticleDetailActivity.pullToRefresh() {
        // Showing the spinner first mirrors a swipe.
        val refresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutDetailActivity)
        // Setting isRefreshing alone does not notify the listener, so the private mListener is
        // read by reflection and called directly.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
