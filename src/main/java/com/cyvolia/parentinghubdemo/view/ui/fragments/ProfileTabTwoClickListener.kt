package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.view.View

internal class ProfileTabTwoClickListener(val fragment: ProfileFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Fetches the current user so the observer can navigate with that user's username.
        fragment.getUserViewModel.getUser("${fragment.getAccess}").observe(
            fragment.viewLifecycleOwner,
            ProfileTabTwoObserver(this)
        )
    }
}
