/*
 * Handles the profile load that EditProfileClickListener starts. On success it stops the profile
 * swipe-refresh spinner, packs eight profile fields into a string list in a fixed order and starts
 * EditProfileActivity for a result under ProfileFragment.REQUEST_EDIT. On error it shows the
 * message in a snackbar, and it ignores any other state.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.content.Intent

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.profile.UserProfileModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.activity.EditProfileActivity

internal class EditProfileObserver(val clickListener: EditProfileClickListener) :
    Observer<Resource<UserProfileModel>> {

    override fun onChanged(it: Resource<UserProfileModel>) {
        when (it.state) {
            State.DONE -> {
                // Needs the fragment's view to exist, because view!! throws if it is gone when the
                // result arrives.
                clickListener.fragment.view!!
                    .findViewById<SwipeRefreshLayout>(R.id.swipeLayoutProfile).isRefreshing = false

                // Each field's position is its only key: index 0 holds name and index 7 holds
                // about. When data is null the list still holds eight entries, all of them null.
                val mList: ArrayList<String?> = ArrayList()
                mList.apply {
                    add(it.data?.name)
                    add(it.data?.story)
                    add(it.data?.address)
                    add(it.data?.city)
                    add(it.data?.instagram)
                    add(it.data?.dateBirth)
                    add(it.data?.avatarImg)
                    add(it.data?.about)
                }
                val i = Intent(
                    clickListener.fragment.activity,
                    EditProfileActivity::class.java
                )
                // The list travels under the extra key "data".
                i.putStringArrayListExtra("data", mList)
                // request code for the profile update result
                clickListener.fragment.startActivityForResult(
                    i,
                    ProfileFragment.REQUEST_EDIT
                )
            }
            State.ERROR -> {
                // The error is dropped unless the fragment is attached and has a view.
                if (clickListener.fragment.activity != null) {
                    clickListener.fragment.view?.let { view ->
                        Utils().showSnackBar(
                            view, "${it.message}"
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
