/*
 * Shows the followers of the profile whose username the parent fragment received as navigation
 * arguments. Once the view exists, the stored login token is read into getAccess, then a
 * UserDataViewModel request is observed for as long as the view lives. Only a DONE result changes
 * the screen: it fills the followers RecyclerView and reveals the status text when the list is
 * empty. The token must be read first because the request reads getAccess.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.components.adapter.profile.FollowersList
import com.cyvolia.parentinghubdemo.utils.components.models.profile.followers.FollowersModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.UserDataViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State

class FollowersListFragment : Fragment() {

    /**
     * Null until getAccessData runs, then passed unchanged to the followers request.
     */
    var getAccess: String? = null
    lateinit var followersList: List<FollowersModel>
    lateinit var userDataViewModel: UserDataViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_followers_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so each instance gets its own UserDataViewModel.
        userDataViewModel = ViewModelProvider(this).get(UserDataViewModel::class.java)

        getAccessData()
        executeGetFollowRequest()
    }

    /**
     * Needs a parent fragment whose arguments hold usernameProfile, because the Bundle cast throws
     * if the parent or its arguments are missing. The two string arguments are passed through
     * unchanged.
     */
    private fun executeGetFollowRequest() {
        // The profile username comes from the parent fragment's navigation arguments
        userDataViewModel.getFollowersList(
            getAccess,
            UserDataFragmentArgs.fromBundle(parentFragment?.arguments as Bundle).usernameProfile,
            "all",
            "desc"
        ).observe(viewLifecycleOwner, Observer<Resource<List<FollowersModel>>> {

            // LOADING and ERROR leave the screen as it is.
            when (it.state) {
                State.LOADING -> {
                }

                State.ERROR -> {
                }

                State.DONE -> {
                    // A null payload counts as an empty list, so the adapter and the empty check
                    // below always receive a list.
                    followersList = it.data ?: emptyList()

                    view?.findViewById<RecyclerView>(R.id.recyclerViewFollowers)?.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                    }

                    // A new adapter is set on every DONE emission, so it replaces the earlier rows
                    // instead of adding to them.
                    view?.findViewById<RecyclerView>(R.id.recyclerViewFollowers)?.adapter =
                        FollowersList(
                            followersList,
                            requireView()
                        )

                    if (followersList.isEmpty()) {
                        view?.findViewById<MaterialTextView>(R.id.materialTvFollowersStatus)?.visibility =
                            View.VISIBLE
                    }
                }
            }
        })
    }

    private fun getAccessData() {
        getAccess = StoreLoginToken().getToken(requireContext())
    }

}
