/*
 * Shows the detail screen of one try-and-review item. It hides the host activity's bottom
 * navigation and centre button, reads the stored login token and the slug navigation argument, and
 * observes the view model's detail request. When a resource arrives in the DONE state with data,
 * it fills the image, title, date range, announcement, countdown label and HTML description, and
 * wires two buttons. The text of rtDateFinish decides what the second button does: while the event
 * is not over it opens registration, and once it equals "Telah Berakhir" it scrolls to the winner
 * list. Any other state is ignored.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.color
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.bottomNavigation.FabBottomNavigationView
import com.cyvolia.parentinghubdemo.utils.components.models.giveaway.TryAndReviewDataModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GiveAwayViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State

class TryAndReviewDetailFragment : Fragment(R.layout.fragment_try_and_review_detail) {

    /**
     * Scoped to this fragment through viewModels(), so the instance survives configuration changes
     * but is not shared with other fragments.
     */
    private val giveAwayViewModel: GiveAwayViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no attached activity nothing is hidden, and each lookup uses a safe call, so a
        // missing view is simply skipped.
        activity?.let {
            it.findViewById<FabBottomNavigationView>(R.id.nav_view)?.visibility = View.GONE
            it.findViewById<FloatingActionButton>(R.id.floatingActionCenter)?.visibility = View.GONE
        }

        val getToken = StoreLoginToken()
        val token = getToken.getToken(requireContext())
        // The cast throws if the fragment was opened without an arguments bundle, so navigation
        // must always pass the slug.
        val slug = TryAndReviewDetailFragmentArgs.fromBundle(arguments as Bundle).slug
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, which
        // keeps the requireView() calls below from running without a view.
        giveAwayViewModel.showTryAndReviewDetail(token, slug).observe(viewLifecycleOwner, object : Observer<Resource<TryAndReviewDataModel>>{
            override fun onChanged(resource: Resource<TryAndReviewDataModel>) {
                when(resource.state){

                    State.DONE -> {
                        val data = resource.data
                        data?.let {
                            val utils = Utils()
                            utils.image(
                                requireView().findViewById(R.id.ivTryAndReviewDetailImage),
                                data.thumbnailImage?.url,
                                requireContext()
                            )
                            requireView().findViewById<MaterialTextView>(R.id.tvTRTitle).text = data.title
                            // Formats both ends with "dd MMM yyyy" and joins them as "start -
                            // finish".
                            requireView().findViewById<MaterialTextView>(R.id.tvTRDate).text =
                                StringBuilder().append(data.dateStart?.let {
                                    Utils.getRelativeDate(
                                        it,
                                        null,
                                        "dd MMM yyyy"
                                    )
                                }).append(" - ").append(
                                    data.dateFinish?.let {
                                        Utils.getRelativeDate(
                                            it,
                                            null,
                                            "dd MMM yyyy"
                                        )
                                    }
                                ).toString()

                            // Uses the longer "dd MMMM yyyy" month pattern; a null announcement
                            // date sets null text, which leaves the view empty.
                            requireView().findViewById<MaterialTextView>(R.id.tvTRAnnouncement).text = data.dateAnnouncement?.let {
                                Utils.getRelativeDate(
                                    it,
                                    null,
                                    "dd MMMM yyyy"
                                )
                            }

                            // Any value other than the ended marker gets " lagi" appended, so a
                            // value X is shown as "X lagi"; the marker itself is shown unchanged.
                            requireView().findViewById<MaterialButton>(R.id.btnEventExpired).text = if(data.rtDateFinish != "Telah Berakhir") {
                                "${data.rtDateFinish} lagi"
                            }else data.rtDateFinish.toString()

                            // A null content falls back to "-"; the target TextView is passed in
                            // together with the content and the context.
                            requireView().findViewById<MaterialTextView>(R.id.tvTRDescription).text =
                                Utils().spannableHtmlImage(
                                    requireView().findViewById(R.id.tvTRDescription),
                                    data.content ?: "-", requireContext()
                                )

                            // Only the date part is coloured with colorPrimary, and here the raw
                            // dateAnnouncement string is appended without the formatting used for
                            // tvTRAnnouncement.
                            requireView().findViewById<MaterialTextView>(R.id.tvTrDetailAnnouncement).text =
                                SpannableStringBuilder().append("Pemenang akan diumumkan pada: ")
                                    .color(ContextCompat.getColor(requireContext(), R.color.colorPrimary)) {
                                        append(data.dateAnnouncement)
                                    }

                            // This listener is set whatever the event state, so this button opens
                            // registration even after the event has finished; a null id is sent as
                            // 0.
                            requireView().findViewById<MaterialButton>(R.id.btnEventExpired).setOnClickListener {
                                val action = TryAndReviewDetailFragmentDirections.actionGiveawayDetailFragmentToActivityRegistration()
                                action.giveawayId = data.id ?: 0
                                findNavController().navigate(action)
                            }

                            val seeWinner = requireView().findViewById<MaterialButton>(R.id.btnSeeWinner)
                            // Uses the same exact string comparison as the countdown label, so
                            // both buttons switch modes together.
                            if (data.rtDateFinish != "Telah Berakhir"){
                                seeWinner.text = "Gabung sekarang"
                                seeWinner.setOnClickListener {
                                    val action = TryAndReviewDetailFragmentDirections.actionGiveawayDetailFragmentToActivityRegistration()
                                    action.giveawayId = data.id ?: 0
                                    findNavController().navigate(action)
                                }
                            }else {
                                seeWinner.text = "Info Pemenang"
                                seeWinner.setOnClickListener {
                                    // Views are looked up when the button is clicked, not when it
                                    // is bound, so they reflect the layout at that moment.
                                    val scrollableView = requireView().findViewById<NestedScrollView>(R.id.scrollingGiveawayDetail)

                                    // Scroll down to the winner list, offset by its grandparent's position
                                    val y = (requireView().findViewById<RecyclerView>(R.id.recyclerWinnerDetail).parent.parent as View).top
                                    // The target is the grandparent's top plus the list's own top,
                                    // e.g. 800 + 40 scrolls to y = 840, with x kept at 0.
                                    scrollableView.smoothScrollTo(0, y + requireView().findViewById<RecyclerView>(R.id.recyclerWinnerDetail).top)
                                }
                            }
                        }

                    }
                    else -> {}
                }
            }

        })
    }
}
