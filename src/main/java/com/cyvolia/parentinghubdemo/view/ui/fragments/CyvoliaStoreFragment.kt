/*
 * Shows a web store page in an AdvancedWebView and acts as that view's listener. On view creation
 * it hides the activity's store toolbar, loads currentUrl, maps the back key to web history, and
 * wires pull-to-refresh and a QR-scan button. currentUrl is state shared across callbacks:
 * onPageStarted keeps it at the page being loaded, and refresh reloads it. The lifecycle and
 * activity-result callbacks pass straight through to the web view, which requires the fragment's
 * view to exist when they run.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import im.delight.android.webview.AdvancedWebView

class CyvoliaStoreFragment : Fragment(R.layout.fragment_cyvolia_store), AdvancedWebView.Listener {
    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {

    }

    override fun onExternalPageRequest(url: String?) {

    }

    private lateinit var requestActivity: FragmentActivity
    /**
     * Starts from a system property with a fixed fallback, and afterwards follows every page the
     * web view starts loading.
     */
    var currentUrl: String = System.getProperty("parentinghub.store.url", "https://shop.example")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // When the fragment has no activity, the method returns here and skips all of the
            // setup below.
            requestActivity = activity ?: return
        } catch (exception: Exception) {
        }

        // The page's host is not in the activity yet while its nav host inflates, so the toolbar
        // is hidden once this view is attached.
        view.post { requestActivity.findViewById<MaterialToolbar>(R.id.MaterialToolbarStore)?.visibility =
            View.GONE }
        requireView().findViewById<AdvancedWebView>(R.id.cyvoliaWebView)?.also { mWebView ->
            mWebView.setListener(activity, this)
            mWebView.loadUrl(currentUrl)
            mWebView.canGoBack()
            mWebView.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                // Let the back key fall through when the page has no history
                if (event.keyCode == KeyEvent.KEYCODE_BACK && mWebView.findViewById<AdvancedWebView>(
                        R.id.cyvoliaWebView
                    )?.canGoBack() != true
                ) {
                    return@OnKeyListener false
                }
                // Going back only on release moves back one page per press; the press-down event
                // is still consumed. Every other key goes on to the page.
                if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == MotionEvent.ACTION_UP) {
                    mWebView.findViewById<AdvancedWebView>(R.id.cyvoliaWebView)?.goBack()
                }
                return@OnKeyListener event.keyCode == KeyEvent.KEYCODE_BACK
            })
        }
        // This reloads the last page that started loading, not the first page, so the user stays
        // where they navigated to; onPageFinished then stops the spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshWebView)?.setOnRefreshListener {
            requireView().findViewById<AdvancedWebView>(R.id.cyvoliaWebView)?.loadUrl(currentUrl)
        }
        requireView().findViewById<View>(R.id.materialButtonScanQR)?.setOnClickListener {
            findNavController().navigate(R.id.action_store_to_qr_scan)
        }
    }

    override fun onPageFinished(url: String?) {
        // The spinner is switched off only if it is showing, so ordinary page loads leave the
        // layout unchanged.
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.refreshWebView)?.isRefreshing == true)
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshWebView)?.isRefreshing = false

    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        // The message is a snackbar anchored to the refresh layout.
        Utils().showExampleSnackBar(requestActivity,
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshWebView),
            "Terjadi Kesalahan Mohon Coba Kembali")
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        // A null url falls back to the same default as the field's initial value.
        currentUrl = url ?: System.getProperty("parentinghub.store.url", "https://shop.example")
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<AdvancedWebView>(R.id.cyvoliaWebView)?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This uses view? rather than requireView because the view may already be gone by this
        // point.
        view?.findViewById<AdvancedWebView>(R.id.cyvoliaWebView)?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<AdvancedWebView>(R.id.cyvoliaWebView)?.onPause()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // This hands back the results of requests that the web view started.
        requireView().findViewById<AdvancedWebView>(R.id.cyvoliaWebView)
            ?.onActivityResult(requestCode, resultCode, intent)
    }
}
