package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.view.View
import androidx.lifecycle.LiveData

class HomeFragmentRewardCardClickListener(val fragment: HomeFragment) : View.OnClickListener {
    /**
     * The profile fetch of the last tap; a new tap removes its observer, so only one fetch
     * navigates.
     */
    private var profile: LiveData<*>? = null

    /**
     * Fetches the user profile and observes it for the view's lifetime.
     */
    override fun onClick(view: View?) {
        profile?.removeObservers(fragment.viewLifecycleOwner)
        profile = fragment.getUserViewModel.getUser(
            fragment.getAccess.toString()
        ).also { it.observe(fragment.viewLifecycleOwner, HomeFragmentRewardCardObserver(this)) }
    }
}
