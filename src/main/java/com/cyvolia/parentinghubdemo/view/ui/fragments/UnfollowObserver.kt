/*
 * Handles the result of an unfollow request that FollowClickListener sends. On success it sets the
 * profile's action button back to the follow label, shows a snackbar anchored to that button,
 * clears the shared isFollowed flag so the next tap follows again, and refreshes the user view
 * model. On error it shows the message in a snackbar, and loading does nothing.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import androidx.lifecycle.Observer

import com.google.android.material.button.MaterialButton
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.profile.following.FollowingModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse
import com.cyvolia.parentinghubdemo.utils.services.api.State

import retrofit2.Response

internal class UnfollowObserver(val clickListener: FollowClickListener) :
    Observer<Resource<Response<ServiceResponse<FollowingModel>>>> {

    override fun onChanged(it: Resource<Response<ServiceResponse<FollowingModel>>>) {
        when (it.state) {
            State.LOADING -> {
            }
            State.DONE -> {
                // The same button acts as both the edit-profile button and the follow toggle.
                clickListener.fragment.view!!.findViewById<MaterialButton>(R.id.materialButtonEditProfile).apply {
                    text = "Follow"
                }

                Utils().showExampleSnackBar(clickListener.fragment.requestActivity!!,
                    clickListener.fragment.view!!.findViewById<MaterialButton>(R.id.materialButtonEditProfile), "Unfollowed")
                // Cleared only on success, so after a failure the flag stays true and the next tap
                // retries the unfollow.
                clickListener.isFollowed.element = false
                // Reloads the profile so its counts show the new edge.
                clickListener.fragment.getUserViewModel.refreshUsers()
            }
            // Shows a fixed fallback text when the message is null.
            State.ERROR -> {
                Utils().showExampleSnackBar(
                    clickListener.fragment.requestActivity!!,
                    clickListener.fragment.view!!.findViewById<MaterialButton>(R.id.materialButtonEditProfile),
                    it.message ?: "Terjadi Kesalahan")
            }
        }
    }
}
