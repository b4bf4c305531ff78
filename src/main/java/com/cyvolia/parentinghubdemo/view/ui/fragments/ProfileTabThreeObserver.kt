/*
 * Handles the user load that ProfileTabThreeClickListener starts. On success it stops the profile
 * swipe-refresh spinner and navigates to the user data screen with the loaded username, tab index
 * 3 and isFromHome set to false. On error it shows the response message in a snackbar, and any
 * other state does nothing.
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

internal class ProfileTabThreeObserver(val clickListener: ProfileTabThreeClickListener) :
    Observer<Resource<Response<ServiceResponse<UserProfileModel>>>> {

    override fun onChanged(it: Resource<Response<ServiceResponse<UserProfileModel>>>?) {
        // A null resource gives a null state, which falls through to the empty else branch.
        when (it?.state) {
            State.DONE -> {
                // Needs the fragment's view, because view!! throws when it is gone.
                clickListener.fragment.view!!
                    .findViewById<SwipeRefreshLayout>(R.id.swipeLayoutProfile).isRefreshing = false
                // Opens user data on tab index 3. A missing body or data passes an empty username.
                clickListener.fragment.findNavController().navigate(
                    ProfileFragmentDirections.profileToUserData().setUsernameProfile(
                        it.data?.body()?.data?.username ?: ""
                    ).setTabIndexProfile(
                        3
                    ).setIsFromHome(false)
                )
            }
            State.ERROR -> {
                // The text is the HTTP message() of the Retrofit Response and not the Resource's
                // own message. When data is null, the template turns it into the text "null".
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
