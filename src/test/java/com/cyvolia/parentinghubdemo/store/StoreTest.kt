package com.cyvolia.parentinghubdemo.store

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.cyvolia.parentinghubdemo.view.ui.dialog.ReedemStatusDialog
import com.cyvolia.parentinghubdemo.view.ui.fragments.QRCodeScanFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import im.delight.android.webview.AdvancedWebView
import me.dm7.barcodescanner.zxing.ZXingScannerView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The web store tab and the QR voucher redeem reached from it. */
class StoreTest : AppTestBase() {

    private fun openStore(): NavigationHelper {
        if (FirebaseApp.getApps(context).isEmpty())
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("demo").setApiKey("AIzaStandInKeyForTheRobolectricRunsOnly").setGcmSenderId("1").build())
        signedIn("budi")
        val home = launch(NavigationHelper::class.java)
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_store
        idle()
        return home
    }

    private fun snackbarShows(activity: Activity, text: String) =
        waitFor("snackbar '$text'") { texts(activity.window.decorView).contains(text) }

    private fun key(target: Any, action: Int) = KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, KeyEvent.KEYCODE_BACK, 0)
        .let { if (target is View) keyListener(target).onKey(target, it.keyCode, it) else (target as Activity).dispatchKeyEvent(it) }

    /** The page's key listener, which the engine's dispatchKeyEvent calls (Robolectric's web view does not). */
    private fun keyListener(view: View): View.OnKeyListener {
        val info = View::class.java.getDeclaredMethod("getListenerInfo").apply { isAccessible = true }.invoke(view)
        return info.javaClass.getDeclaredField("mOnKeyListener").apply { isAccessible = true }.get(info) as View.OnKeyListener
    }

    /** A finger pulling the page down far enough to refresh it. */
    private fun pullDown(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200f, 100f, 0))
        for (y in 150..900 step 50) view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 200f, y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 200f, 900f, 0))
        idle(1000)
        // the spinner tells its listener when its grow animation ends, which Robolectric does not draw
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun storeTabLoadsTheShopPageRefreshesAndGoesBackThroughItsHistory() {
        val home = openStore()
        val web = home.findViewById<AdvancedWebView>(R.id.cyvoliaWebView)
        val page = server.baseUrl + "store"
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, home.findViewById<View>(R.id.MaterialToolbarStore).visibility)

        // the engine reports its page loads from here on; the pull reloads the page and the spinner stops when it is in
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.refreshWebView)
        pullDown(refresh)
        assertTrue(refresh.isRefreshing)
        waitFor("page reloaded") { !refresh.isRefreshing }
        assertEquals(page, shadowOf(web).lastLoadedUrl)

        // a link in the page; the engine keeps both pages in its history (Robolectric's keeps none by itself)
        shadowOf(web).pushEntryToHistory(page)
        web.loadUrl("$page?p=2")
        shadowOf(web).pushEntryToHistory("$page?p=2")
        idle()
        // the page has the keys once touched
        key(web, KeyEvent.ACTION_DOWN); key(web, KeyEvent.ACTION_UP)
        assertEquals(page, web.originalUrl)
        // typing goes on to the page
        assertFalse(keyListener(web).onKey(web, KeyEvent.KEYCODE_A, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
        assertFalse(web.canGoBack())
        assertEquals(R.id.navigation_store, home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
        // no history left: Back leaves the store tab
        key(home, KeyEvent.ACTION_DOWN); key(home, KeyEvent.ACTION_UP)
        idle()
        assertEquals(R.id.navigation_home, home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun aPageErrorShowsTheSnackbar() {
        val home = openStore()
        val web = home.findViewById<AdvancedWebView>(R.id.cyvoliaWebView)
        shadowOf(web).webViewClient.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", server.baseUrl + "store")
        snackbarShows(home, "Terjadi Kesalahan Mohon Coba Kembali")
    }

    private fun openScanner(home: NavigationHelper): QRCodeScanFragment {
        // the store page's own control opens the scanner
        home.findViewById<View>(R.id.materialButtonScanQR).performClick()
        idle()
        return home.supportFragmentManager.fragments.asSequence()
            .flatMap { it.childFragmentManager.fragments.asSequence() }
            .flatMap { it.childFragmentManager.fragments.asSequence() }
            .filterIsInstance<QRCodeScanFragment>().first()
    }

    private fun containerViews(home: NavigationHelper) = (home.findViewById<View>(R.id.QRScannerContainer) as android.view.ViewGroup).childCount

    private fun scan(fragment: QRCodeScanFragment, text: String) {
        fragment.handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))
    }

    @Test
    fun scannerAsksForTheCameraAndRedeemsAScannedVoucher() {
        val home = openStore()
        val scanner = openScanner(home)
        val asked = shadowOf(home).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.CAMERA))
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals(1, containerViews(home)) // the granted camera's scanner replaces the first one

        scan(scanner, "PHSABUN15")
        waitFor("redeem dialog") { home.supportFragmentManager.findFragmentByTag("Redeem Status") != null }
        idle()
        val dialog = home.supportFragmentManager.findFragmentByTag("Redeem Status") as ReedemStatusDialog
        assertEquals("Voucher Sabun Bayi 15%", dialog.requireView().findViewById<TextView>(R.id.materialTvReedemTitle).text.toString())
        assertTrue(server.state.vouchers.first { it.code == "PHSABUN15" }.redeemedBy.containsKey(server.state.userByName("budi")!!.id))
        dialog.requireView().findViewById<View>(R.id.materialButtonCloseReedem).performClick()
        idle()
        assertTrue(home.supportFragmentManager.findFragmentByTag("Redeem Status") == null)
    }

    @Test
    fun unknownAndUsedCodesShowTheServersMessage() {
        val home = openStore()
        val scanner = openScanner(home)
        val asked = shadowOf(home).lastRequestedPermission
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        snackbarShows(home, "Permission Required for this action!")
        assertEquals(1, containerViews(home))
        freshSnackbarQueue()
        scan(scanner, "BUKAN-VOUCHER")
        snackbarShows(home, "Error : Kode QR tidak dikenal")
        server.state.vouchers.first { it.code == "PHSUSU10" }.redeemedBy[server.state.userByName("budi")!!.id] = 1L
        scan(scanner, "PHSUSU10")
        snackbarShows(home, "Error : Voucher sudah anda gunakan")
        assertTrue(home.supportFragmentManager.findFragmentByTag("Redeem Status") == null)
    }

    @Test
    fun theFlashItemTogglesTheTorch() {
        val home = openStore()
        openScanner(home)
        val toolbar = home.findViewById<MaterialToolbar>(R.id.MaterialToolbarStore)
        assertTrue(toolbar.isShown)
        val scannerView = home.findViewById<View>(R.id.QRScannerContainer).let { c ->
            (c as android.view.ViewGroup).getChildAt(c.childCount - 1) as ZXingScannerView
        }
        toolbar.menu.performIdentifierAction(R.id.actionFlash, 0)
        waitFor("the torch on") { scannerView.flash }
        toolbar.menu.performIdentifierAction(R.id.actionFlash, 0)
        assertFalse(scannerView.flash)
        // Back returns to the store page, which hides the toolbar again
        home.onBackPressed()
        idle()
        assertEquals(R.id.store_dest, home.findNavController(R.id.nav_host_store).currentDestination?.id)
        assertEquals(View.GONE, toolbar.visibility)
    }
}
