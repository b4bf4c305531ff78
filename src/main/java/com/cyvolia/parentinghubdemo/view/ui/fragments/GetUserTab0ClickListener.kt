/*
 * Fetches the current user when a profile control is tapped. Once the load finishes, it opens the
 * user-data screen on its first tab, index 0. Each click calls getUser with the fragment's access
 * token in string form. It observes the result against the fragment's view lifecycle owner. An
 * error shows the HTTP status text in a snackbar. Completion stops the profile pull-to-refresh
 * spinner, then navigates with the username, the tab index and a not-from-home flag.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.annotation.SuppressLint
import android.view.View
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

internal class GetUserTab0ClickListener(private val fragment: ProfileFragment): View.OnClickListener {
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        fragment.getUserViewModel.getUser("${fragment.getAccess}")
            .observe(fragment.viewLifecycleOwner, object : Observer<Resource<Response<ServiceResponse<UserProfileModel>>>>{
                override fun onChanged(t: Resource<Response<ServiceResponse<UserProfileModel>>>) {
                    when (t?.state) {
                        // Nothing is shown while loading, and the refresh spinner keeps whatever
                        // state it already has.
                        State.LOADING -> {
                        }
                        State.ERROR -> {
                            // The text is the response's HTTP status message, and the snackbar is
                            // skipped once the fragment no longer has a view.
                            fragment.view?.let { view -> Utils().showSnackBar(view, "${t.data?.message()}") }
                        }
                        State.DONE -> {
                            val refreshLayout =
                                fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutProfile)
                            refreshLayout.isRefreshing = false
                            val data =
                                ProfileFragmentDirections.profileToUserData()
                            // A missing body or data passes an empty username.
                            data.setUsernameProfile(t.data?.body()?.data?.username ?: "")
                            // The index is the only navigation argument that differs from
                            // GetUserTab1ClickListener.
                            data.setTabIndexProfile(0)
                            data.setIsFromHome(false)
                            fragment.findNavController().navigate(data)
                        }
                        null -> {
                        }
                    }
                }

            })
    }
}
