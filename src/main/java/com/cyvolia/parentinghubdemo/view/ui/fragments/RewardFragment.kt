/*
 * Shows a reward screen: a header with the user's name, points and circular photo taken from the
 * navigation arguments, and a vertical list of promotions loaded through PromotionViewModel with
 * the stored login token. onViewCreated first captures the host activity, then creates the view
 * model, then starts the list request and only then fills the header. The list request reads
 * requestActivity for the token, so that field must be set before initRewardList runs.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.reward.LinearRewardAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.ads.home.HomeAdsRewardModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.PromotionViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State

class RewardFragment : Fragment(R.layout.fragment_reward) {

    private lateinit var promotionViewModel: PromotionViewModel

    /**
     * Set in onViewCreated and read by getToken during initRewardList; being lateinit, any read
     * before that assignment throws.
     */
    private lateinit var requestActivity: FragmentActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // With no host activity, return leaves onViewCreated at once, so no view model, list
            // or header is set up.
            requestActivity = this.activity ?: return
        } catch (e: Exception) {

        }

        // ViewModelProvider(this) scopes the view model to this fragment rather than to the
        // activity.
        promotionViewModel = ViewModelProvider(this).get(PromotionViewModel::class.java)

        initRewardList()
        initUserData()
    }

    /**
     * Reads RewardFragmentArgs three times from the same bundle; the cast requires the fragment to
     * have been given arguments.
     */
    private fun initUserData() {
        val userName =
            requireView().findViewById<MaterialTextView>(R.id.materialTvNameReward)
        val userFullName = RewardFragmentArgs.fromBundle(arguments as Bundle).userFullname
        userName.text = userFullName

        val point =
            requireView().findViewById<MaterialTextView>(R.id.materialTvPointReward)
        val userDataPoint = RewardFragmentArgs.fromBundle(arguments as Bundle).userPoint
        point.text = userDataPoint

        // The photo is loaded only while a context is attached; the name and points are set
        // regardless.
        context?.let {
            Utils().imageCircle(
                requireView().findViewById(R.id.iVPhotoReward),
                RewardFragmentArgs.fromBundle(arguments as Bundle).userPhoto, it
            )
        }
    }

    /**
     * Called on each DONE result, so every result replaces the previous adapter with a new one.
     */
    private fun initRecycler(recyclerView: RecyclerView, data: List<HomeAdsRewardModel>) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = LinearRewardAdapter(data, recyclerView.context)
    }

    private fun getToken(context: Context): String {
        return StoreLoginToken().getToken(context).toString()
    }

    private fun initRewardList() {

        // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed,
        // so requireView in the callbacks has a view to find.
        promotionViewModel.getPromotion("all", getToken(requestActivity))
            .observe(viewLifecycleOwner, object : Observer<Resource<out List<HomeAdsRewardModel>>> {
                override fun onChanged(resource: Resource<out List<HomeAdsRewardModel>>) {
                    when (resource.state) {
                        // Loading changes nothing on screen.
                        State.LOADING -> {
                        }

                        State.DONE -> {
                            // A DONE result whose data is null leaves the list as it was.
                            resource.data?.let { data ->
                                // Leave out the entry with id 23
                                val list = data.filterNot { article ->
                                    article.id == 23
                                }

                                initRecycler(
                                    requireView().findViewById<RecyclerView>(R.id.recyclerViewReward),
                                    list
                                )
                            }
                        }

                        State.ERROR -> {
                            // The message is converted with toString and shown in a snackbar
                            // anchored on the reward list.
                            Utils().showSnackBar(
                                requireView().findViewById<RecyclerView>(R.id.recyclerViewReward),
                                resource.message.toString()
                            )
                        }

                        else -> {}
                    }
                }
            })
    }


}
