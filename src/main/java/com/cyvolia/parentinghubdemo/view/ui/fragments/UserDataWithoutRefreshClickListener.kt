/*
 * Loads the user's profile through getUserDataWithoutRefresh when tapped, then opens
 * EditProfileActivity with the fields for editing. Each click passes the access token in string
 * form and observes the result against the fragment's view lifecycle owner. An error shows the
 * resource's message in a snackbar. Completion stops the pull-to-refresh spinner and packs eight
 * profile fields into a positional list. It then starts the editor for a result under
 * ProfileFragment.REQUEST_EDIT, so the reply is delivered to the fragment rather than its
 * activity.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.profile.UserProfileModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.activity.EditProfileActivity

internal class UserDataWithoutRefreshClickListener (private val fragment: ProfileFragment): View.OnClickListener {
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        fragment.getUserViewModel.getUserDataWithoutRefresh("${fragment.getAccess}")
            .observe(fragment.viewLifecycleOwner, object : Observer<Resource<UserProfileModel>>{
                override fun onChanged(t: Resource<UserProfileModel>) {
                    // Any state other than error or done falls to the else branch and is ignored.
                    when (t.state) {
                        State.LOADING -> {
                        }
                        State.ERROR -> {
                            // The snackbar needs both an attached activity and a live view;
                            // otherwise the error is dropped silently.
                            if (fragment.activity != null) {
                                fragment.view?.let { view -> Utils().showSnackBar(view, "${t.message}") }
                            }
                        }
                        State.DONE -> {
                            val refreshLayout =
                                fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutProfile)
                            refreshLayout.isRefreshing = false

                            // The list is positional, from index 0 for name to index 7 for about.
                            // Missing fields stay as null entries, so the indexes never
                            // shift.
                            val item = arrayListOf<String?>(
                                t.data?.name,
                                t.data?.story,
                                t.data?.address,
                                t.data?.city,
                                t.data?.instagram,
                                t.data?.dateBirth,
                                t.data?.avatarImg,
                                t.data?.about
                            )
                            val intent = Intent(fragment.activity, EditProfileActivity::class.java)
                            // EditProfileActivity must read the list under this same key and rely
                            // on the same field order.
                            intent.putStringArrayListExtra("data", item)
                            // 27 is the request code for the edit-profile result
                            fragment.startActivityForResult(intent, ProfileFragment.REQUEST_EDIT)
                        }
                        else -> {
                        }
                    }
                }

            })
    }
}
