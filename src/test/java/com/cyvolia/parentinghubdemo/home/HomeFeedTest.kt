/*
 * Drives the home tab of the main screen against the test server. Each test signs in through
 * openMain and waits for the home lists to fill. It then clicks rows, menu items or buttons and
 * checks what follows: the activity started, the destination in the home tab's graph, or the state
 * the server changed. Rows are read through waitForRows and rowTexts, so each expected count must
 * match what the server holds at that point. Tests that move through several screens use backHome
 * between steps, so the next list is on screen again before it is read.
 */
package com.cyvolia.parentinghubdemo.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.MaterialToolbar
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.stubs.server.Article
import com.cyvolia.parentinghubdemo.view.ui.CategoriesBottomSheet
import com.cyvolia.parentinghubdemo.view.ui.activity.ArticleDetailActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.ReviewProductActivity
import com.cyvolia.parentinghubdemo.view.ui.dialog.ArticleCommentsDialog
import com.cyvolia.parentinghubdemo.view.ui.fragments.ArticleFragmentArgs
import com.cyvolia.parentinghubdemo.view.ui.fragments.HomeFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.ProfileFragmentArgs
import com.cyvolia.parentinghubdemo.view.ui.fragments.UserDataFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home feed and the categories sheet. */
class HomeFeedTest : HomeBase() {

    /**
     * Plays a pull without a touch gesture: the refresh listener is read by reflection from
     * SwipeRefreshLayout's private mListener field and called directly. Setting isRefreshing first
     * leaves the spinner as a real pull leaves it, so the later check that it stopped shows the
     * page itself turned it off after loading.
     */
    private fun pull() {
        val layout = nav.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutHome)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Waits for the home fragment to be on top with its view created, not just for the back press.
     * Without that wait, the lookups of home rows that follow could run against the page being
     * left.
     */
    private fun backHome() {
        nav.onBackPressed()
        waitFor("the home page") { homeTop() is HomeFragment && homeTop().view != null }
    }

    @Test
    fun theHomePageShowsEachSectionFromTheServer() {
        openMain()
        val slider = nav.findViewById<ViewPager>(R.id.pagerSlider)
        waitFor("the slides") { slider.adapter?.count == 2 }
        assertEquals(View.VISIBLE, nav.findViewById<View>(R.id.card2).visibility)
        // The titles are read from the pager's child views, then sorted and reversed (descending,
        // so "Nutrisi…" comes before "Menyiapkan…"), so the order in which the pager lays out its
        // pages does not matter.
        assertEquals(listOf("Nutrisi Penting di Trimester Pertama", "Menyiapkan MPASI Pertama"),
            (0 until slider.childCount).map { slider.getChildAt(it).findViewById<TextView>(R.id.tvEventsTitle).text.toString() }.sorted().reversed())
        // Gives the slider's own timer time to turn the page. The check only asks that it left
        // slide 0, not which slide it reached.
        idle(9000)
        assertTrue("the slider moves on by itself", slider.currentItem != 0)

        // Ten cells: the first nine categories in the server's order, then a "See More" cell as
        // the tenth.
        val cells = rowTexts(R.id.recyclerCategoriesHome, 10, R.id.tvCategoriesName)
        assertEquals(server.state.categories.take(9).map { it.name } + "See More", cells)
        assertEquals(listOf("Bermain Sambil Belajar untuk Balita", "Nutrisi Penting di Trimester Pertama"),
            rowTexts(R.id.recyclerRecommendedHome, 2, R.id.materialTvArticleTitle))
        assertEquals(listOf("Cara Memandikan Bayi", "Resep MPASI 6 Bulan", "Senam Ibu Hamil"),
            rowTexts(R.id.recyclerVideoHome, 3, R.id.materialTvVideoTitle))
        // Only the counts are checked for rewards and brands here; clicks on their rows are tested
        // in eachItemOpensItsScreen.
        waitForRows(R.id.recyclerRewardHome, 3)
        waitForRows(R.id.recyclerBrandHome, 3)
        assertEquals(listOf("Dewi Anggraini", "Sari Lestari", "Budi Santoso"), rowTexts(R.id.recyclerInfluencerHome, 3, R.id.tvUserFullname))
        assertEquals(listOf("Tips tidur nyenyak untuk bayi", "Menu sehat ibu hamil", "Ide main di rumah bersama balita"),
            rowTexts(R.id.recyclerInstagramHome, 3, R.id.materialTvInstagramPost))
        // reviews come in random order
        assertEquals(listOf("Budi Santoso", "Rina Wulandari", "Sari Lestari"), rowTexts(R.id.recyclerReviewHome, 3, R.id.materialTvUserInstagramReview).sorted())
        assertEquals(listOf("Try and Review Minyak Telon Lembut"), rowTexts(R.id.recyclerTryAndReviewHome, 1, R.id.tvTryAndReviewTitle))

        // pull to refresh loads the page again
        server.state.articles.add(Article(2900, server.state.userByName("dewi")!!.id, "Tidur Siang Balita", "tidur-siang-balita", null, "<p>Tidur.</p>", null, null, null))
        // The article added above should raise the recommended list from 2 to 3 rows once the
        // refresh reloads the page.
        pull()
        waitFor("the new article") { list(R.id.recyclerRecommendedHome).adapter?.itemCount == 3 }
        waitFor("the spinner to stop") { !nav.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutHome).isRefreshing }
    }

    /**
     * One item from each list is clicked in turn. Items that start activities are checked through
     * Robolectric's record of started intents. Items that navigate inside the home tab are checked
     * by destination and then undone with backHome.
     */
    @Test
    fun eachItemOpensItsScreen() {
        openMain()
        val slider = nav.findViewById<ViewPager>(R.id.pagerSlider)
        waitFor("the slides") { slider.adapter?.count == 2 }
        slider.getChildAt(0).findViewById<View>(R.id.layoutParentItemHomeSlider).performClick(); idle()
        assertEquals(ArticleDetailActivity::class.java.name, startedClass(nav))

        // The second recommended card is article 22 on this server, so the started detail page
        // must carry that article's slug. The same card's share and comment buttons are clicked
        // next.
        val card = waitForRows(R.id.recyclerRecommendedHome, 2)[1]
        card.performClick(); idle()
        val detail = shadowOf(nav).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, detail.component?.className)
        assertEquals(server.state.articles.first { it.id == 22 }.slug, detail.getStringExtra("slug"))
        card.findViewById<View>(R.id.materialTvArticleShare).performClick(); idle()
        // Sharing goes through a chooser intent, so only its action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(nav).nextStartedActivity.action)
        card.findViewById<View>(R.id.materialTvArticleComment).performClick(); idle()
        assertTrue(nav.supportFragmentManager.findFragmentByTag("Article Comments") is ArticleCommentsDialog)

        // A reward row opens a dialog rather than a screen. It is dismissed so it cannot cover the
        // clicks that follow.
        waitForRows(R.id.recyclerRewardHome, 3)[0].performClick(); idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        // Review rows come in random order, so the row is picked by the reviewer's shown name, and
        // the started page must carry that reviewer's username.
        waitForRows(R.id.recyclerReviewHome, 3).first { it.text(R.id.materialTvUserInstagramReview) == "Budi Santoso" }.performClick(); idle()
        val review = shadowOf(nav).nextStartedActivity
        assertEquals(ReviewProductActivity::class.java.name, review.component?.className)
        assertEquals("budi", review.getStringExtra("reviewerUsernameDest"))

        // An Instagram row leaves the app through a VIEW intent.
        waitForRows(R.id.recyclerInstagramHome, 3)[0].performClick(); idle()
        assertEquals(Intent.ACTION_VIEW, shadowOf(nav).nextStartedActivity.action)

        // The click goes to the row's inner container. The second influencer row is sari, whose
        // profile opens inside the home tab as profile_home.
        waitForRows(R.id.recyclerInfluencerHome, 3)[1].findViewById<View>(R.id.containerInfluencerHorizontal).performClick(); idle()
        assertEquals(R.id.profile_home, homeNav().currentDestination?.id)
        assertEquals("sari", ProfileFragmentArgs.fromBundle(homeTop().requireArguments()).profileUsername)
        backHome()

        waitForRows(R.id.recyclerTryAndReviewHome, 1)[0].performClick(); idle()
        assertEquals(R.id.giveawayDetailFragment, homeNav().currentDestination?.id)
        backHome()

        // The last step, so no backHome follows.
        waitForRows(R.id.recyclerBrandHome, 3)[0].performClick(); idle()
        assertEquals(R.id.allReviewFragment, homeNav().currentDestination?.id)
    }

    /**
     * The first card's like must reach the server. The second card's article is set to DRAFT
     * before its like, so the server refuses it: the shown count first rises at once, then falls
     * back when the refusal arrives.
     */
    @Test
    fun likeAndFollowReachTheServerAndARefusedLikeIsTakenBack() {
        openMain()
        val cards = waitForRows(R.id.recyclerRecommendedHome, 2)
        val like = cards[0].findViewById<TextView>(R.id.materialTvArticleLike)
        like.performClick()
        // The first card is article 24. The wait ends once rina's id is in its likes, and the
        // count shown must then read 1.
        waitFor("the like on the server") { server.state.articles.first { it.id == 24 }.likes.contains(server.state.userByName("rina")!!.id) }
        assertEquals("1", like.text.toString())

        // the other article is taken down meanwhile: the server refuses and the count goes back
        server.state.articles.first { it.id == 22 }.status = "DRAFT"
        val refused = cards[1].findViewById<TextView>(R.id.materialTvArticleLike)
        refused.performClick()
        // The count reads 2 before any answer comes back. The later wait compares the trimmed text
        // with 1, the count before the click.
        assertEquals("2", refused.text.toString())
        waitFor("the like taken back") { refused.text.toString().trim() == "1" }

        // The first influencer row is dewi. The follow is checked on the server and then on the
        // button's label.
        val dewi = waitForRows(R.id.recyclerInfluencerHome, 3)[0]
        dewi.findViewById<View>(R.id.btnFollow).performClick()
        waitFor("the follow on the server") { server.state.follows(server.state.userByName("rina")!!.id, server.state.userByName("dewi")!!.id) }
        waitFor("the button") { dewi.text(R.id.btnFollow) == nav.getString(R.string.stateFollowed) }
    }

    @Test
    fun seeMoreOpensAllCategoriesAndOneOpensItsArticles() {
        openMain()
        // "See More" is the tenth cell, index 9. It opens the categories sheet, which must list
        // all 11 categories. Picking "Bayi" there passes both the category's slug and its full
        // name to the articles page.
        waitForRows(R.id.recyclerCategoriesHome, 10)[9].findViewById<View>(R.id.cardCategories).performClick(); idle()
        assertEquals(R.id.categories_sheet, homeNav().currentDestination?.id)
        val sheet = homeTop() as CategoriesBottomSheet
        val all = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerAllCategories)
        waitFor("all categories") { all.adapter?.itemCount == 11 }
        val bayi = rows(all).first { it.text(R.id.tvCategoriesName) == "Bayi" }
        bayi.findViewById<View>(R.id.cardCategories).performClick(); idle()
        assertEquals(R.id.articles_home, homeNav().currentDestination?.id)
        val args = ArticleFragmentArgs.fromBundle(homeTop().requireArguments())
        assertEquals("bayi" to "Bayi", args.categoryName to args.categoryFullname)

        // a cell of the grid opens its articles straight away
        backHome()
        // Index 2 of the grid is "Balita" in this server's order. The cell goes to the articles
        // page without the sheet.
        waitForRows(R.id.recyclerCategoriesHome, 10)[2].findViewById<View>(R.id.cardCategories).performClick(); idle()
        assertEquals("Balita", ArticleFragmentArgs.fromBundle(homeTop().requireArguments()).categoryFullname)
    }

    @Test
    fun theToolbarMenuLeadsToTheUsersDataAndProfileAndDoesNothingAwayFromHome() {
        openMain()
        val menu = nav.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome).menu
        // Menu actions are run through performIdentifierAction on the toolbar's menu, not by
        // clicking views.
        menu.performIdentifierAction(R.id.menuUserDataHome, 0); idle()
        assertEquals(R.id.user_data_fragment, homeNav().currentDestination?.id)
        assertEquals("rina", UserDataFragmentArgs.fromBundle(homeTop().requireArguments()).usernameProfile)
        backHome()
        menu.performIdentifierAction(R.id.menuProfileHome, 0); idle()
        // The profile reached from the menu is profile_home2, a different destination from the
        // profile_home that influencer rows open.
        assertEquals(R.id.profile_home2, homeNav().currentDestination?.id)
        // the profile page keeps the home menu: the home actions are unknown there and nothing happens
        menu.performIdentifierAction(R.id.menuUserDataHome, 0); idle()
        // The destination is unchanged after the user-data action: this is the "does nothing away
        // from home" part of the test name.
        assertEquals(R.id.profile_home2, homeNav().currentDestination?.id)
    }
}
