/*
 * Handles the profile request started by a reward-card tap. When it reaches DONE, it stops the
 * home pull-to-refresh spinner and opens the rewards screen with the user's name, points and
 * avatar. Other states are ignored.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.components.models.profile.UserProfileModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse
import com.cyvolia.parentinghubdemo.utils.services.api.State

import retrofit2.Response

class HomeFragmentRewardCardObserver(private val listener: HomeFragmentRewardCardClickListener) : Observer<Resource<Response<ServiceResponse<UserProfileModel>>>> {
    override fun onChanged(t: Resource<Response<ServiceResponse<UserProfileModel>>>?) {
        when(t?.state) {
            State.DONE -> {
                listener.fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayoutHome).also { it.isRefreshing = false }
                // The profile is unwrapped through the Retrofit response body, so an error
                // response or empty body still navigates, with null arguments.
                val action = HomeFragmentDirections.actionRewardsHome().setUserFullname(t.data?.body()?.data?.name).setUserPoint(t.data?.body()?.data?.point).setUserPhoto(t.data?.body()?.data?.avatarImg)
                listener.fragment.findNavController().navigate(action)
            }
            else -> {}
        }
    }
}
