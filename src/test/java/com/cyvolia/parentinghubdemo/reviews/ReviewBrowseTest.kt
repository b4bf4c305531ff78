package com.cyvolia.parentinghubdemo.reviews

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.stubs.server.Brand
import com.cyvolia.parentinghubdemo.stubs.server.Review
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.BrandAdapter
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.cyvolia.parentinghubdemo.view.ui.activity.ReviewProductActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A review's detail and the reviews of a brand, opened from the home screen. */
class ReviewBrowseTest : AppTestBase() {

    /** Home, then a tap on [brand] in the brand row; gives the home activity and the brand's review grid. */
    private fun openBrand(brand: String): Pair<NavigationHelper, RecyclerView> {
        if (FirebaseApp.getApps(context).isEmpty())
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("demo").setApiKey("AIzaStandInKeyForTheRobolectricRunsOnly").setGcmSenderId("1").build())
        signedIn("dewi")
        val home = launch(NavigationHelper::class.java)
        val brands = home.findViewById<RecyclerView>(R.id.recyclerBrandHome)
        waitFor("brands") { (brands.adapter?.itemCount ?: 0) > 0 }
        idle()
        val at = (brands.adapter as BrandAdapter).list.indexOfFirst { it.name == brand }
        brands.scrollToPosition(at)
        idle()
        brands.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        idle()
        return home to home.findViewById(R.id.recyclerAllReview)
    }

    private fun RecyclerView.row(i: Int): View {
        waitFor("row $i") { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun aBrandListsItsReviewsAndOneOpensItsDetail() {
        val (home, grid) = openBrand("Lembut Kids")
        assertEquals("Lembut Kids Review", home.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome).title.toString())
        waitFor("reviews") { (grid.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, grid.adapter!!.itemCount)
        assertTrue(texts(grid.row(0)).contains("Rina Wulandari"))
        assertFalse(home.findViewById<View>(R.id.reviewByBrandStatus).isShown)
        grid.row(0).performClick()
        val detail = next(home)
        assertTrue(detail is ReviewProductActivity)
        assertEquals("Sabun Bayi Lembut", detail.findViewById<TextView>(R.id.materialTvReviewTitle).text.toString())
    }

    @Test
    fun aBrandWithoutReviewsShowsItsText() {
        server.state.brands.add(Brand(server.state.nextId(), "Brand Baru", "brand-baru", null))
        val (home, grid) = openBrand("Brand Baru")
        waitFor("empty text") { home.findViewById<View>(R.id.reviewByBrandStatus).isShown }
        assertEquals(0, grid.adapter!!.itemCount)
        assertEquals("Belum ada ulasan", home.findViewById<TextView>(R.id.reviewByBrandStatus).text.toString())
    }

    @Test
    fun detailShowsTheReviewAndMoreByItsUserProductAndBrand() {
        val rina = server.state.userByName("rina")!!.id
        val sari = server.state.userByName("sari")!!.id
        server.state.reviews.add(Review(server.state.nextId(), rina, 54, "<p>Balok warna-warni.</p>", "img/r71.png", emptyList()))
        server.state.reviews.add(Review(server.state.nextId(), sari, 51, "<p>Busanya banyak.</p>", "img/r72.png", emptyList()))
        server.state.reviews.add(Review(server.state.nextId(), sari, 52, "<p>Telonnya hangat.</p>", "img/r73.png", emptyList()))
        val (home, grid) = openBrand("Lembut Kids")
        waitFor("reviews") { (grid.adapter?.itemCount ?: 0) == 3 }
        val row = (0 until 3).map { grid.row(it) }.first { texts(it).any { t -> t.contains("Wanginya lembut") } }
        row.performClick()
        val detail = next(home)

        assertEquals("Rina Wulandari", detail.findViewById<TextView>(R.id.materialTvReviewAuthor).text.toString())
        assertEquals("Sabun Bayi Lembut", detail.findViewById<TextView>(R.id.materialTvReviewTitle).text.toString())
        assertTrue(detail.findViewById<TextView>(R.id.materialTvContentReview).text.contains("Wanginya lembut dan tidak perih di mata."))
        val images = detail.findViewById<RecyclerView>(R.id.recyclerViewReviewImage)
        assertEquals(2, images.adapter!!.itemCount)

        val byUser = detail.findViewById<RecyclerView>(R.id.recyclerReviewByUsername)
        val byProduct = detail.findViewById<RecyclerView>(R.id.recyclerReviewByProduct)
        val byBrand = detail.findViewById<RecyclerView>(R.id.recyclerReviewByBrand)
        waitFor("other reviews") { byUser.adapter!!.itemCount == 1 && byProduct.adapter!!.itemCount == 1 && byBrand.adapter!!.itemCount == 2 }
        idle()
        assertEquals("Ulasan lain dari Rina Wulandari", detail.findViewById<TextView>(R.id.materialTextViewReviewByUser).text.toString())
        assertTrue(texts(byUser).any { it.contains("Balok warna-warni.") })
        assertTrue(texts(byProduct).any { it.contains("Busanya banyak.") })
        assertTrue(texts(byBrand).any { it.contains("Telonnya hangat.") })
        for (id in listOf(R.id.materialTextViewReviewByUser, R.id.materialTextViewReviewByProduct, R.id.materialTextViewReviewByBrand))
            assertTrue(detail.findViewById<View>(id).isShown)
        // fewer than 10 each: no "more"
        for (id in listOf(R.id.materialTextViewMoreFromUser, R.id.materialTextViewMoreFromProduct, R.id.materialTextViewMoreFromBrand))
            assertFalse(detail.findViewById<View>(id).isShown)
    }
}
