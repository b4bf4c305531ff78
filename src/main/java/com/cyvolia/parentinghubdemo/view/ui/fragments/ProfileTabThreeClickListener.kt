/*
 * On a tap, loads the current user and lets a ProfileTabThreeObserver, tied to the fragment's view
 * lifecycle, open tab 3.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.view.View

internal class ProfileTabThreeClickListener(val fragment: ProfileFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.getUserViewModel.getUser("${fragment.getAccess}").observe(
            fragment.viewLifecycleOwner,
            ProfileTabThreeObserver(this)
        )
    }
}
