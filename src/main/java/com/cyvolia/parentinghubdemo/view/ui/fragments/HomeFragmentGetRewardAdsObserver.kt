/*
 * Opens the rewards screen once the profile load reaches DONE, passing the user's name, avatar and
 * points as navigation arguments. Any other state, or a null update, is ignored.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.cyvolia.parentinghubdemo.utils.components.models.profile.UserProfileModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State

class HomeFragmentGetRewardAdsObserver(private val listener: HomeFragmentGetRewardAdsListener) : Observer<Resource<UserProfileModel>> {
    override fun onChanged(t: Resource<UserProfileModel>?) {
        when(t?.state) {
            State.DONE -> {
                val data = t.data
                // Each argument is read through data?, so a DONE result with no data still
                // navigates, with null for all three values.
                val action = HomeFragmentDirections.actionRewardsHome().setUserFullname(data?.name).setUserPhoto(data?.avatarImg).setUserPoint(data?.point)
                listener.fragment.findNavController().navigate(action)
            }
            else -> {}
        }
    }
}
