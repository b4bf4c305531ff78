package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.view.View

class HomeFragmentActivityCreatedClickListener(val fragment: HomeFragment) : View.OnClickListener {
    /**
     * Fetches the user profile and observes it for the view's lifetime.
     */
    override fun onClick(view: View?) {
        fragment.getUserViewModel.getUser(
            fragment.getAccess.toString()
        ).observe(fragment.viewLifecycleOwner, HomeFragmentActivityCreatedObserver(this))
    }
}
