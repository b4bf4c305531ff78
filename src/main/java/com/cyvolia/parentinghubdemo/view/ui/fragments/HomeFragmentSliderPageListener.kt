/*
 * Records the selected page on the fragment so the auto-scroll runnable continues from where the
 * user swiped. Scroll progress and state changes are ignored.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import androidx.viewpager.widget.ViewPager

class HomeFragmentSliderPageListener(private val observer: HomeFragmentSliderObserver) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        observer.fragment.sliderCurrentPage = position
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
