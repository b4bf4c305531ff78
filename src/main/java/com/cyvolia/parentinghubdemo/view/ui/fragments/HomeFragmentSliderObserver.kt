/*
 * Sets up the home event slider when the slider request succeeds. It hides the shimmer
 * placeholder, stops the refresh spinner, shows the card, stores the event list on the fragment,
 * and binds a new adapter and tab indicator to the pager. It then starts an auto-scroll timer
 * whose action posts HomeFragmentSliderRunnable to the fragment's handler, while a page listener
 * keeps the fragment's current page in step with swipes. A failed or null response leaves the view
 * unchanged.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.content.Context
import android.view.View

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.EventSliderAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.slider.home.HomeSliderResponse

import retrofit2.Response

class HomeFragmentSliderObserver(val fragment: HomeFragment) : Observer<Response<HomeSliderResponse>?> {
    override fun onChanged(response: Response<HomeSliderResponse>?) {
        when(response?.isSuccessful) {
            true -> {
                fragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimerSliderHome).also { it.stopShimmer() }.also { it.visibility = View.GONE }
                fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayoutHome).also { it.isRefreshing = false }
                fragment.requireView().findViewById<MaterialCardView>(R.id.card2).also { it.visibility = View.VISIBLE }
                fragment.listEvent = response.body()?.data
                fragment.eventSliderAdapter?.notifyDataSetChanged()
                // The adapter is rebuilt from the new list. When the body has no data, it becomes
                // null and the pager is left without an adapter.
                fragment.eventSliderAdapter = fragment.listEvent?.let { EventSliderAdapter(fragment.requestActivity as Context, it) }
                val pager = fragment.requireView().findViewById<ViewPager>(R.id.pagerSlider)
                pager.adapter = fragment.eventSliderAdapter
                // This page count lets HomeFragmentSliderRunnable wrap back to the first page. It
                // is null when there is no data.
                fragment.sliderNumberPage = fragment.listEvent?.size
                fragment.requireView().findViewById<ViewPager>(R.id.pagerSlider)
                    .addOnPageChangeListener(HomeFragmentSliderPageListener(this))
                val indicator = fragment.requireView().findViewById<TabLayout>(R.id.sliderIndicator)
                indicator.setupWithViewPager(fragment.requireView().findViewById(R.id.pagerSlider))
                fragment.update = HomeFragmentSliderRunnable(this)
                fragment.timer = fragment.startCoroutinesTimer(
                    fragment.sliderDelay,
                    fragment.sliderPeriod,
                    HomeFragmentSliderTimerAction(this)
                ).also { it.start() }
            }
            false -> {}
            null -> {}
        }
    }
}
