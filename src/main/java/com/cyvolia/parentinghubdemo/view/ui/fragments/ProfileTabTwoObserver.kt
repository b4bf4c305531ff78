/*
 * Handles the user load that ProfileTabTwoClickListener starts. On success it clears the
 * swipe-refresh spinner and opens the user data screen on tab index 2 with the loaded username and
 * isFromHome set to false. On error it shows the response message in a snackbar, and it ignores a
 * null resource and every other state.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.profile.UserProfileModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse
import com.cyvolia.parentinghubdemo.utils.services.api.State

import retrofit2.Response

internal class ProfileTabTwoObserver(val clickListener: ProfileTabTwoClickListener) :
    Observer<Resource<Response<ServiceResponse<UserProfileModel>>>> {

    override fun onChanged(it: Resource<Response<ServiceResponse<UserProfileModel>>>?) {
        // it?.state makes a null resource match no named state, so nothing happens.
        when (it?.state) {
            State.DONE -> {
                // view!! throws if the fragment's view no longer exists when the result arrives.
                clickListener.fragment.view!!
                    .findViewById<SwipeRefreshLayout>(R.id.swipeLayoutProfile).isRefreshing = false

                // Opens user data on tab index 2. A missing username is passed as empty.
                clickListener.fragment.findNavController().navigate(
                    ProfileFragmentDirections.profileToUserData().setUsernameProfile(
                        it.data?.body()?.data?.username ?: ""
                    ).setTabIndexProfile(
                        2
                    ).setIsFromHome(false)
                )
            }
            State.ERROR -> {
                // Shows nothing unless the fragment is attached and still has a view. The snackbar
                // text comes from the Retrofit Response's message(), and it reads "null" when data
                // is null.
                if (clickListener.fragment.activity != null) {
                    clickListener.fragment.view?.let { view ->
                        Utils().showSnackBar(
                            view, "${it.data?.message()}"
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
