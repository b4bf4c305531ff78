/*
 * Shows the reviews belonging to the profile whose username is held in the parent fragment's
 * navigation arguments. After the view is created, it records the host activity, obtains a
 * fragment-scoped ReviewViewModel, and attaches an empty adapter to the list. It then requests the
 * reviews with the stored login token and replaces the adapter's list when the result reaches
 * DONE.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.components.adapter.profile.ReviewDataAdapter
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.ReviewViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State

class ReviewListFragment : Fragment(R.layout.fragment_review_list) {

    lateinit var reviewAdapter: ReviewDataAdapter
    lateinit var reviewViewModel: ReviewViewModel
    /**
     * Set in onViewCreated and used as the context for the layout manager and the token lookup.
     */
    lateinit var requestActivity: FragmentActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // With no host activity the method returns before the view model and the list are set
            // up.
            activity?.let { context ->
                requestActivity = context
            } ?: return
        } catch (e: Exception) {
        }

        reviewViewModel = ViewModelProvider(this)[ReviewViewModel::class.java]

        initRecyclerReview()
    }

    private fun initRecyclerReview() {
        // An empty list lets the RecyclerView have an adapter before any data arrives.
        reviewAdapter = ReviewDataAdapter(listOf())

        requireView().findViewById<RecyclerView>(R.id.recyclerReviewList).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requestActivity)
            adapter = reviewAdapter
        }

        // The username comes from the parent fragment's arguments read as UserDataFragmentArgs, so
        // this fragment expects a parent that carries those arguments.
        reviewViewModel.getReviewByUserData(
            getToken(requestActivity),
            UserDataFragmentArgs.fromBundle(parentFragment?.arguments as Bundle)
                .usernameProfile.toString(),
            1,
            0,
            "desc"
        ).observe(viewLifecycleOwner) {
            when (it.state) {
                State.DONE -> {
                    // A null result clears the list, and notifyDataSetChanged redraws every row.
                    reviewAdapter.list = it.data ?: listOf()
                    reviewAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        }
    }

    private fun getToken(context: Context): String {
        // toString turns a null token into the text "null".
        return StoreLoginToken().getToken(context).toString()
    }
}
