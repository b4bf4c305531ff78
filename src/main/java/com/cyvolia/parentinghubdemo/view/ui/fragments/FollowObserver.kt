/*
 * Handles the result of a follow request that FollowClickListener sends. On success it relabels
 * the profile's action button, shows a snackbar anchored to that button, sets the shared
 * isFollowed flag so the next tap unfollows, and refreshes the user view model. On error it shows
 * the message in a snackbar, and the loading state does nothing.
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

internal class FollowObserver(val clickListener: FollowClickListener) :
    Observer<Resource<Response<ServiceResponse<FollowingModel>>>> {

    override fun onChanged(it: Resource<Response<ServiceResponse<FollowingModel>>>) {
        when (it.state) {
            State.LOADING -> {
            }
            State.DONE -> {
                // On this screen the materialButtonEditProfile button also serves as the follow
                // toggle.
                clickListener.fragment.view!!.findViewById<MaterialButton>(R.id.materialButtonEditProfile).apply {
                    text = "Followed"
                }
                Utils().showExampleSnackBar(
                    clickListener.fragment.requestActivity!!,
                    clickListener.fragment.view!!.findViewById<MaterialButton>(R.id.materialButtonEditProfile),
                    "Followed"
                )
                // The flag changes only after success, so a failed request leaves it false and the
                // next tap sends follow again.
                clickListener.isFollowed.element = true
                // Reloads the profile so its counts show the new edge.
                clickListener.fragment.getUserViewModel.refreshUsers()
            }
            // Uses a fixed fallback text when the message is null.
            State.ERROR -> {
                Utils().showExampleSnackBar(
                    clickListener.fragment.requestActivity!!,
                    clickListener.fragment.view!!.findViewById<MaterialButton>(R.id.materialButtonEditProfile),
                    it.message ?: "Terjadi Kesalahan"
                )
            }
        }
    }
}
