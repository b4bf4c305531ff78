/*
 * On each tap, fetches the user profile without refreshing and hands the result to
 * HomeFragmentGetRewardAdsObserver, scoped to the fragment's view lifecycle.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.view.View

class HomeFragmentGetRewardAdsListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.getUserViewModel.getUserDataWithoutRefresh(
            fragment.getAccess
        ).observe(fragment.viewLifecycleOwner, HomeFragmentGetRewardAdsObserver(this))
    }
}
