/*
 * Feeds a finished try-and-review load into the adapter's list differ. Loading or error states,
 * and null updates, leave the shown list unchanged.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import androidx.lifecycle.Observer

import com.cyvolia.parentinghubdemo.utils.components.adapter.giveaway.TryAndReviewAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.giveaway.TryAndReviewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State

class HomeFragmentTryAndReviewObserver(private val tryAndReviewAdapter: TryAndReviewAdapter) :
    Observer<Resource<out List<TryAndReviewModel>>> {
    override fun onChanged(t: Resource<out List<TryAndReviewModel>>?) {
        when (t?.state) {
            State.DONE -> {
                // The list is passed on as is, including null when a DONE result carries no data.
                tryAndReviewAdapter.diffUtil.submitList(t.data)
            }
            else -> {}
        }
    }
}
