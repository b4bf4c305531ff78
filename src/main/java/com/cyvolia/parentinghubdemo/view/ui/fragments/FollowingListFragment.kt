/*
 * Shows the accounts followed by the profile named in the parent fragment's navigation arguments.
 * The layout is inflated through the Fragment constructor. onViewCreated creates the view model,
 * then starts a request whose LiveData is observed against the view lifecycle. A DONE result fills
 * the following RecyclerView, and an empty list reveals the status text. The login token is read
 * from StoreLoginToken while the request is being built.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.components.adapter.profile.FollowingList
import com.cyvolia.parentinghubdemo.utils.components.models.profile.following.FollowingModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.UserDataViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State

class FollowingListFragment : Fragment(R.layout.fragment_following_list) {

    lateinit var followingList: List<FollowingModel>
    /**
     * Assigned in onViewCreated before executeGetFollowRequest uses it.
     */
    lateinit var userDataViewModel: UserDataViewModel


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userDataViewModel = ViewModelProvider(this).get(UserDataViewModel::class.java)
        getAccessData()
        executeGetFollowRequest()
    }

    /**
     * The parent fragment must carry arguments with usernameProfile, or the Bundle cast throws;
     * the string arguments are passed as they are.
     */
    private fun executeGetFollowRequest() {
        // The profile username comes from the parent fragment's navigation arguments
        userDataViewModel.getFollowingList(
            getAccessData(),
            UserDataFragmentArgs.fromBundle(parentFragment?.arguments as Bundle).usernameProfile,
            "all",
            "desc"
        ).observe(viewLifecycleOwner, Observer<Resource<List<FollowingModel>>> {

            when (it.state) {
                State.LOADING -> {
                }

                State.ERROR -> {
                }

                State.DONE -> {
                    // Null data becomes an empty list, and that empty list is what makes the
                    // status text appear below.
                    followingList = it.data ?: emptyList()

                    view?.findViewById<RecyclerView>(R.id.recyclerViewFollowing)?.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                    }

                    // Rebuilt on every DONE result, so a repeated emission replaces the rows
                    // rather than appending to them.
                    view?.findViewById<RecyclerView>(R.id.recyclerViewFollowing)?.adapter =
                        FollowingList(
                            followingList,
                            requireView()
                        )

                    if (followingList.isEmpty()) {
                        view?.findViewById<MaterialTextView>(R.id.materialTvFollowingStatus)?.visibility =
                            View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * toString converts whatever getToken returns into the String type the request parameter
     * takes.
     */
    private fun getAccessData(): String {
        return StoreLoginToken().getToken(requireContext()).toString()
    }
}
