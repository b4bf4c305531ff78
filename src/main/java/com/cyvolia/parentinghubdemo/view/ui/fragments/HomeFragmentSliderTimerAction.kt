/*
 * Timer callback that posts the fragment's slider runnable to its handler, if one is set.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

class HomeFragmentSliderTimerAction(private val observer: HomeFragmentSliderObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.update?.let { observer.fragment.handler.post(it) }
    }
}
