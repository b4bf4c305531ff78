/*
 * Lists the reviews of one brand in a two-column grid. It reads the navigation arguments twice:
 * once for the brand name in the toolbar title, and once for the product slug used as the query
 * key. It builds the adapter with an empty list before observing the view model. This order
 * matters because each DONE update writes into allAdapter.list. The observer toggles the progress
 * bar and the empty-status text according to the Resource state.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.components.adapter.review.AllReviewAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ProductReview
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.ProductReviewViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State

class AllReviewFragment : Fragment(R.layout.fragment_all_review) {

    lateinit var reviewViewModel : ProductReviewViewModel
    lateinit var allAdapter: AllReviewAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reviewViewModel = ViewModelProvider(this).get(ProductReviewViewModel::class.java)

        activity?.let {
            it.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)?.let { toolbar ->
                val args : AllReviewFragmentArgs = AllReviewFragmentArgs.fromBundle(arguments as Bundle)
                // For example, brandName "Kids" gives the title "Kids Review". The title is only
                // set when the host activity has that toolbar.
                toolbar.title = StringBuilder().append(args.brandName).append(" Review").toString()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerAllReview).also {
            // The adapter starts empty, so the grid draws nothing until the first DONE state
            // arrives.
            allAdapter = AllReviewAdapter(emptyList())
            it.setHasFixedSize(true)
            // Two columns per row.
            it.layoutManager = GridLayoutManager(it.context, 2)
            it.adapter = allAdapter
        }

        val args : AllReviewFragmentArgs = AllReviewFragmentArgs.fromBundle(arguments as Bundle)

        // Only page 1 with the order "desc" is requested. Observing with viewLifecycleOwner stops
        // updates once the view is destroyed.
        reviewViewModel.getReviewByBrand(args.productSlug,1,"desc")
            .observe(viewLifecycleOwner,
                object : Observer<Resource<List<ProductReview>>>{
                    override fun onChanged(items : Resource<List<ProductReview>>) {
                        when (items.state){
                            State.LOADING -> requireView().findViewById<ProgressBar>(
                                R.id.progressReviewByBrand).visibility = View.VISIBLE
                            State.DONE -> {
                                // A null data value is replaced with an empty list, so the adapter
                                // never holds null.
                                allAdapter.list = items.data ?: emptyList()
                                allAdapter.notifyDataSetChanged()
                                // The status text is only ever made visible here. A later
                                // non-empty result does not hide it again.
                                if (items.data.isNullOrEmpty()) requireView().findViewById<MaterialTextView>(
                                    R.id.reviewByBrandStatus).visibility = View.VISIBLE
                                requireView()
                                    .findViewById<ProgressBar>(
                                        R.id.progressReviewByBrand)
                                    .visibility = View.GONE
                            }
                            // On error, only the spinner is hidden. The list keeps its old
                            // contents, and no status text is shown.
                            State.ERROR -> requireView().findViewById<ProgressBar>(
                                R.id.progressReviewByBrand).visibility = View.GONE
                            else -> {}
                        }
                    }
                })
    }
}
