/*
 * Page transformer that cancels each page's slide by its own offset and fades it by distance, so
 * pages cross-fade in place.
 */
package com.cyvolia.parentinghubdemo.utils.components

import android.view.View
import androidx.viewpager.widget.ViewPager

class SliderTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val width = page.width
            page.translationX = -position * width
            page.alpha = 1 - Math.abs(position)
    }
}
