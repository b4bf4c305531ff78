package com.cyvolia.parentinghubdemo.view.ui.fragments

import androidx.viewpager.widget.ViewPager

import com.cyvolia.parentinghubdemo.R

// Advances the slider by one page, wrapping back to the first page after the last one.
class HomeFragmentSliderRunnable(private val observer: HomeFragmentSliderObserver) : Runnable {
    override fun run() {
        val slideIndex = observer.fragment.sliderCurrentPage
        val slideMax = observer.fragment.sliderNumberPage
        slideMax?.let {
            // When the counter equals the page count (3 of 3, say), it resets to 0; a null count
            // never wraps.
            if(slideIndex == it){
                observer.fragment.sliderCurrentPage = 0
            }
        }
        val pager = observer.fragment.requireView().findViewById<ViewPager>(R.id.pagerSlider)
        // Post-increment passes the current index and bumps the counter before setCurrentItem
        // runs.
        pager?.setCurrentItem(observer.fragment.sliderCurrentPage++, true)
    }
}
