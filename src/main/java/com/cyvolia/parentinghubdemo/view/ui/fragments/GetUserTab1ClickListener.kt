/*
 * Fetches the current user when a profile control is tapped. Once the load finishes, it opens the
 * user-data screen on its second tab, index 1. Each click calls getUser with the fragment's access
 * token in string form. It observes the result against the fragment's view lifecycle owner, so
 * loading, error and done states each arrive through onChanged. An error shows the HTTP status
 * text in a snackbar. Completion stops the profile pull-to-refresh spinner, then navigates with
 * the username, the tab index and a not-from-home flag.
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

internal class GetUserTab1ClickListener (private val fragment: ProfileFragment): View.OnClickListener
{
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        fragment.getUserViewModel.getUser("${fragment.getAccess}")
            .observe(fragment.viewLifecycleOwner, object :
                Observer<Resource<Response<ServiceResponse<UserProfileModel>>>> {
                override fun onChanged(t: Resource<Response<ServiceResponse<UserProfileModel>>>) {
                    when (t?.state) {
                        State.LOADING -> {
                        }
                        State.ERROR -> {
                            // The snackbar appears only while the fragment is attached to an
                            // activity and still has a view; otherwise the error is dropped.
                            fragment.activity?.let { fragment.view?.let { view ->
                                Utils().showSnackBar(view, "${t?.data?.message()}")
                            }
                            }
                        }
                        State.DONE -> {
                            val refreshLayout =
                                fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutProfile)
                            refreshLayout.isRefreshing = false

                            val data = ProfileFragmentDirections.profileToUserData()
                            // A missing body or data passes an empty username.
                            data.setUsernameProfile(t.data?.body()?.data?.username ?: "")
                            // Apart from this index, the arguments match those set by
                            // GetUserTab0ClickListener.
                            data.setTabIndexProfile(1)
                            data.setIsFromHome(false)

                            fragment.findNavController().navigate(data)
                        }
                        // A null state is ignored, the same as loading.
                        null -> {
                        }
                    }
                }
            })
    }

}
