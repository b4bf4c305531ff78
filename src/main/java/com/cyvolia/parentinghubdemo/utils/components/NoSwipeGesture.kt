/*
 * Bottom-bar behavior whose canSwipeDismissView always returns false, so a swipe never dismisses
 * the bar.
 */
package com.cyvolia.parentinghubdemo.utils.components

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar

class NoSwipeGesture : BaseTransientBottomBar.Behavior() {
    override fun canSwipeDismissView(child: View): Boolean {
        return false
    }
}
