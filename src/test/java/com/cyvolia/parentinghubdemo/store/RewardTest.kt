package com.cyvolia.parentinghubdemo.store

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.stubs.server.Promotion
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.cyvolia.parentinghubdemo.view.ui.dialog.QRCodeDialog
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The reward page from home's "see all", and a promotion's QR dialog. */
class RewardTest : AppTestBase() {

    private fun openRewards(): Pair<NavigationHelper, RecyclerView> {
        if (FirebaseApp.getApps(context).isEmpty())
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("demo").setApiKey("AIzaStandInKeyForTheRobolectricRunsOnly").setGcmSenderId("1").build())
        signedIn("rina")
        val home = launch(NavigationHelper::class.java)
        home.findViewById<View>(R.id.materialBtnSeeAllRewardHome).performClick()
        waitFor("reward page") { home.findViewById<View>(R.id.recyclerViewReward) != null }
        val list = home.findViewById<RecyclerView>(R.id.recyclerViewReward)
        waitFor("promotions") { (list.adapter?.itemCount ?: 0) > 0 }
        idle()
        return home to list
    }

    private fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.titleReward).text.toString() }

    @Test
    fun showsTheUserAndThePromotionsAndAPromotionOpensItsQrDialog() {
        val (home, list) = openRewards()
        assertEquals("Rina Wulandari", home.findViewById<TextView>(R.id.materialTvNameReward).text.toString())
        assertEquals("120", home.findViewById<TextView>(R.id.materialTvPointReward).text.toString())
        waitFor("photo") { home.findViewById<ImageView>(R.id.iVPhotoReward).drawable != null }
        assertEquals(listOf("Poin Ganda Menulis", "Gratis Ongkir", "Diskon 20% Produk Bayi").sorted(), list.titles().sorted())

        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.titleReward).text == "Diskon 20% Produk Bayi" }
        row.findViewById<View>(R.id.layoutContainerCard).performClick()
        idle()
        val dialog = home.supportFragmentManager.findFragmentByTag("Dialog") as QRCodeDialog
        val view = dialog.requireView()
        assertEquals("Berlaku untuk semua produk Lembut Kids.", view.findViewById<TextView>(R.id.materialTvDetailVoucher).text.toString().trim())
        waitFor("banner") { view.findViewById<ImageView>(R.id.imageBannerDetailVoucher).drawable != null }
        assertFalse(view.findViewById<View>(R.id.imageQrDetailVoucher).isShown)
    }

    @Test
    fun thePromotionWithId23IsLeftOut() {
        server.state.promotions.add(Promotion(23, "Promo Tersembunyi", null, "<p>x</p>", "", "reward", "active"))
        val (_, list) = openRewards()
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue("Promo Tersembunyi" !in list.titles())
    }
}
