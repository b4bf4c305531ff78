/*
 * Shows one tab of Try and Review entries, filtered by a condition number read from the fragment
 * arguments in onCreate. onViewCreated maps that number to a filter string and asks
 * GiveAwayViewModel for the list. On each DONE emission it fills the RecyclerView and sets a
 * message that shows only when the list is empty; other states are ignored.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.components.adapter.giveaway.TryAndReviewAdapter
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GiveAwayViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State

class GiveAwayFragment : Fragment(R.layout.fragment_give_away) {

    /**
     * Starts at -1, but onCreate always replaces it, with 0 when the argument or the whole Bundle
     * is missing.
     */
    private var conditionType = -1
    private lateinit var giveAwayViewModel: GiveAwayViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conditionType = arguments?.getInt(
            conditionKey,
            0
        ) ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keys follow conditionType 1 to 3. Any other value, such as the default 0, looks up null,
        // so the request is sent with a null filter.
        val condition = mapOf(
            1 to "toDateAnnouncement", 2 to "toDateFinish", 3 to "toAllFinish"
        )

        // ViewModelProvider(this) scopes the ViewModel to this fragment, while the observer below
        // is tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        giveAwayViewModel = ViewModelProvider(this).get(GiveAwayViewModel::class.java)

        giveAwayViewModel.tryAndReview(
            StoreLoginToken().getToken(requireContext()),
            1,
            0,
            "desc",
            "Try and Review",
            condition[conditionType]
        ).observe(viewLifecycleOwner, {
            when (it.state) {
                State.DONE -> {

                    // The layout manager and a fresh adapter are rebuilt on every DONE emission,
                    // so the list always shows only the latest result.
                    requireView().findViewById<RecyclerView>(R.id.recyclerGiveAway).apply {
                        layoutManager = LinearLayoutManager(context)

                        val adapter = TryAndReviewAdapter(false)
                        adapter.diffUtil.submitList(it.data)

                        this.adapter = adapter
                    }

                    it?.data?.let { dataThatNeedToBeShown ->

                        val replacedText = when {
                            // Example: conditionType 2 with an empty list picks the second
                            // message. A non-empty list, or conditionType 0, falls through to the
                            // empty string.
                            conditionType == 1 && dataThatNeedToBeShown.isEmpty() -> {
                                "Tidak ada Try And Review yang sedang berlangsung!"
                            }
                            conditionType == 2 && dataThatNeedToBeShown.isEmpty() -> {
                                "Mohon maaf, Belum ada Pengunguman pemenang"
                            }
                            conditionType == 3 && dataThatNeedToBeShown.isEmpty() -> {
                                "Mohon maaf, belum ada Try and Review yang selesai"
                            }
                            else -> {
                                ""
                            }
                        }

                        requireView().findViewById<MaterialTextView>(R.id.tvGiveawayReview)
                            .apply {
                                // The empty string clears any message left by an earlier empty
                                // result.
                                text = replacedText
                            }

                    }
                }
                else -> {}
            }
        })
    }

    companion object {

        /**
         * Keeps conditionType in the arguments Bundle so it survives fragment recreation and is
         * read back in onCreate.
         */
        fun newInstance(
            conditionType: Int
        ) = GiveAwayFragment().apply {

            arguments = Bundle().apply {
                putInt(
                    conditionKey, conditionType
                )
            }
        }

        const val conditionKey = "conditionType"
    }
}
