/*
 * ViewPager that ignores touch input and changes pages without animation. At construction it uses
 * reflection to swap ViewPager's private mScroller for a Scroller that makes every scroll take 0
 * ms. If that lookup or set fails, the error is printed and the stock scroller stays. Pages
 * therefore change only from code, such as setCurrentItem.
 */
package com.cyvolia.parentinghubdemo.utils.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class NonSwipingViewPager : ViewPager {
    constructor(context : Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        setMyScroller()
    }

    inner class MyScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        // Pages switch instantly, whatever duration is requested
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, 0)
        }
    }

    private fun setMyScroller() {
        try {
            val viewPager = ViewPager::class.java
            val scroller = viewPager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller.set(this, MyScroller(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both touch hooks return false, so the pager neither intercepts nor consumes drags, and child
     * views still get their touches.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

}
