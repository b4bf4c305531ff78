/*
 * Provides one reusable fragment for a navigation host. newInstance passes its layout, toolbar and
 * nav host as resource ids in the arguments bundle, and onCreate reads them back. The view is
 * inflated from the given layout. On start, the activity's toolbar is wired to the NavController
 * found under navHostId, using one AppBarConfiguration per fragment. The owning code routes back
 * presses, pop-to-root requests and deep-link intents to the same controller through the public
 * methods.
 */
package com.cyvolia.parentinghubdemo.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.appbar.MaterialToolbar
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.rootDestinations

class BaseFragment : Fragment() {


    companion object {
        private const val KEY_LAYOUT = "layout_key"
        private const val KEY_TOOLBAR = "toolbar_key"
        private const val KEY_NAV_HOST = "nav_host_key"

        fun newInstance(
            @LayoutRes layoutRes: Int,
            @IdRes toolbarId: Int,
            @IdRes navHostId: Int
        ): BaseFragment {
            return BaseFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_LAYOUT, layoutRes)
                    putInt(KEY_TOOLBAR, toolbarId)
                    putInt(KEY_NAV_HOST, navHostId)
                }
            }
        }
    }

    /**
     * -1 marks an id that was never supplied; onCreateView and onStart test for it.
     */
    private val defaultInt = -1

    @LayoutRes
    private var layoutRes: Int = defaultInt

    @IdRes
    private var toolbarId: Int = defaultInt

    @IdRes
    private var navHostId: Int = defaultInt

    /**
     * Destinations in rootDestinations count as top level, so the toolbar shows no up arrow there;
     * there is no drawer, and the fallback returning false makes navigateUp report false at a
     * root.
     */
    private val appBarConfig = AppBarConfiguration.Builder(rootDestinations)
        .setDrawerLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 for an absent key, so -1 survives only when arguments itself is
            // null.
            layoutRes = it.getInt(KEY_LAYOUT)
            toolbarId = it.getInt(KEY_TOOLBAR)
            navHostId = it.getInt(KEY_NAV_HOST)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return when (layoutRes) {
            // With no layout supplied, the fragment gets no view.
            defaultInt -> null
            else -> inflater.inflate(layoutRes, container, false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Toolbar wiring needs both ids, so setup is skipped if either is unset.
        if (toolbarId == defaultInt || navHostId == defaultInt)
            return

        activity?.findViewById<MaterialToolbar>(toolbarId)?.apply {
            setTitleTextAppearance(activity, R.style.TextHeadline6SemiBold)
            activity?.findNavController(navHostId)?.let {
                setupWithNavController(it, appBarConfig)
            }
        }
    }

    fun onBackPressed(): Boolean {
        // Returns false when there is no activity or when navigateUp cannot go further up.
        return activity?.findNavController(navHostId)?.navigateUp(appBarConfig) ?: false
    }

    fun popToRoot() {
        activity?.findNavController(navHostId)?.let {
            // The false inclusive flag keeps the start destination and pops only what sits above
            // it.
            it.popBackStack(it.graph.startDestination, false)
        }
    }

    /**
     * Returns null when the fragment has no activity; any exception during controller lookup or
     * link handling is reported as false.
     */
    fun handleDeepLink(intent: Intent): Boolean? {
        return try {
            activity?.findNavController(navHostId)?.handleDeepLink(intent)
        } catch (e: java.lang.Exception) {
            false
        }
    }
}
