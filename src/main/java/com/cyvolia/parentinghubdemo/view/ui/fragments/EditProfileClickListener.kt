/*
 * On a tap, loads the profile without a refresh and lets an EditProfileObserver, tied to the
 * fragment's view lifecycle, handle it.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.view.View

internal class EditProfileClickListener(val fragment: ProfileFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.getUserViewModel.getUserDataWithoutRefresh("${fragment.getAccess}").observe(
            fragment.viewLifecycleOwner,
            EditProfileObserver(this)
        )
    }
}
