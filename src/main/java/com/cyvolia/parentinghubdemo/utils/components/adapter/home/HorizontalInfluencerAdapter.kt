/*
 * Shows up to ten user cards in a horizontal list, each with name, type, avatar and follow button,
 * and opens a profile screen when a card is tapped. Rows read only filteredList, which stays null,
 * leaving the list empty, until the filter from getFilter publishes a result, so that filter must
 * run before anything appears. Each ViewHolder fills display data in bindView and follow state in
 * followAndUnFollow. Follow and unfollow calls go through one FollowAndUnFollowViewModel shared by
 * the activity, and their LiveData replies restyle the button through followButtonState.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.ListUsersModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.FollowAndUnFollowViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.fragments.HomeFragmentDirections

/**
 * list is the source the filter reads on every run, so assigning a new list changes the rows only
 * after the filter runs again.
 */
class HorizontalInfluencerAdapter(var list: List<ListUsersModel>) :
    RecyclerView.Adapter<HorizontalInfluencerAdapter.ViewHolder>(), Filterable {

    /**
     * Null until the first publishResults; while null, getItemCount reports 0 and no row binds.
     */
    private var filteredList: List<ListUsersModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_influencer_horizontal, parent, false)

        // Each card takes 40.5% of the RecyclerView's width, so a 1000px-wide parent gives 405px
        // cards and about two and a half show at once.
        val scale = 0.405
        val tempLayoutWidth = (parent.width * scale).toInt()
        val tempLayoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        val layoutParams = RecyclerView.LayoutParams(tempLayoutWidth, tempLayoutHeight)
        // setMargins takes raw pixels, so these gaps do not scale with screen density.
        layoutParams.setMargins(12, 4, 12, 4)

        view.layoutParams = layoutParams

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Caps the rows at ten: 25 filtered users show 10, 3 show 3, and a null filteredList shows
        // none.
        val size = filteredList?.size ?: 0
        return if (size > 10) {
            10
        } else {
            size
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint becomes the text "null", which is not empty, so it takes the
                // filtering branch rather than returning the whole list.
                val queryString = constraint.toString()
                // An empty query passes the source list itself through unchanged, with no checks
                // on its items.
                val resultFilter = if (queryString.isEmpty()) {
                    list
                } else {
                    val resultList = ArrayList<ListUsersModel>()
                    for (item in list) {
                        // Users with a null or empty username are dropped first.
                        if (item.username != null && item.username!!.isNotEmpty()) {
                            // A user is kept only if its image differs from both the query text
                            // and one fixed default-avatar image, and its userType is not
                            // "Editor".
                            if (item.image != queryString && item.userType != "Editor" && item.image != "https://app.example/images/users/default_avatar_female.png") {
                                resultList.add(item)
                            }
                        }
                    }
                    resultList
                }

                val filterResults = FilterResults()
                // This runs off the main thread, so only publishResults sets the field the rows
                // read.
                filterResults.values = resultFilter
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The unchecked cast expects the List built in performFiltering;
                // notifyDataSetChanged then rebinds every visible row against the new list.
                filteredList = results?.values as List<ListUsersModel>
                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position is always below getItemCount, so it stays within both the ten-row cap and
        // filteredList's size.
        val itemList = filteredList?.get(position)
        itemList?.let {
            holder.bindView(itemList)
            holder.followAndUnFollow(itemList)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The last follow or unfollow request observed here. Its observer is removed on the next
        // bind or tap, so a reply never restyles a row bound to another user.
        private var followRequest: LiveData<*>? = null

        fun bindView(item: ListUsersModel) {
            val tvInfluencerName = itemView.findViewById<MaterialTextView>(R.id.tvUserFullname)
            tvInfluencerName.text = item.name

            val tvInfluencerType = itemView.findViewById<MaterialTextView>(R.id.tvUserType)
            tvInfluencerType.text = item.userType

            // The avatar view, image value and context are handed to Utils.imageTopRound, which
            // loads the image into the card.
            val utils = Utils()
            val ivInfluencerAvatar = itemView.findViewById<ImageView>(R.id.ivInfluencer)
            utils.imageTopRound(
                ivInfluencerAvatar,
                item.image,
                itemView.context
            )

            val containerHorizontalItem =
                itemView.findViewById<MaterialCardView>(R.id.containerInfluencerHorizontal)
            // The listener captures this bind's item, so a recycled card navigates with whichever
            // user it was bound to last.
            containerHorizontalItem.setOnClickListener {
                val navigateToProfile =
                    HomeFragmentDirections.actionProfileHome()

                // Every profile field is copied into the navigation arguments, so the profile
                // screen opens without fetching the user again.
                navigateToProfile.profileNullCheck = "Not Null"
                navigateToProfile.profileIsFromHome = true
                navigateToProfile.profileStatus = item.status
                navigateToProfile.profileName = item.name
                navigateToProfile.profileUsername = item.username
                navigateToProfile.profileAbout = item.about
                navigateToProfile.profileLevel = item.userType
                navigateToProfile.profileImage = item.image
                // Null flags and counts from the model become false and 0 here.
                navigateToProfile.profileIsFollowed = item.followed ?: false
                navigateToProfile.profileFollowers = item.totalFollowers ?: 0
                navigateToProfile.profileFollowing = item.totalFollowing ?: 0
                navigateToProfile.profileTotalArticles = item.totalArticle ?: 0
                navigateToProfile.profileCommented = item.totalComments ?: 0
                navigateToProfile.profileMemberSince = item.createdAt

                // Navigates with the controller that owns the tapped card; this action comes from
                // the home screen's directions.
                it.findNavController().navigate(navigateToProfile)
            }
        }

        fun followAndUnFollow(item: ListUsersModel) {
            // Drops the observer left by this holder's previous user before binding a new one.
            followRequest?.removeObservers(itemView.context as FragmentActivity)
            val storeLoginToken = StoreLoginToken()
            // The stored token is read on every bind and sent with each follow or unfollow
            // request.
            val loginToken = storeLoginToken.getToken(itemView.context)

            // Local state captured by the click listener; it flips only on a DONE reply, so the
            // next tap sends the opposite request.
            var isFollowed = item.followed ?: false

            // Scoped to the activity, so every row shares one FollowAndUnFollowViewModel instance.
            val viewModel =
                ViewModelProvider(itemView.context as FragmentActivity).get(
                    FollowAndUnFollowViewModel::class.java
                )

            // The button first shows the model's follow flag, before any tap.
            followButtonState(
                isFollowed,
                itemView.findViewById<MaterialButton>(R.id.btnFollow)
            )

            itemView.findViewById<MaterialButton>(R.id.btnFollow).setOnClickListener {
                followRequest?.removeObservers(itemView.context as FragmentActivity)
                // Replies other than DONE and ERROR are ignored, so a request that never finishes
                // leaves the button and isFollowed unchanged.
                if (!isFollowed) {
                    // Each tap observes, tied to the activity's lifecycle, the LiveData that the
                    // request returns, in place of the previous tap's.
                    viewModel.requestFollow(loginToken, item.username).also { followRequest = it }
                        .observe(itemView.context as FragmentActivity,
                            Observer { follow ->
                                when (follow?.state) {
                                    // Only a DONE reply restyles the button, so its look changes
                                    // only after the request succeeds.
                                    State.DONE -> {
                                        followButtonState(
                                            true,
                                            itemView.findViewById<MaterialButton>(R.id.btnFollow)
                                        )

                                        isFollowed = true
                                    }

                                    // On ERROR the button and isFollowed stay as they were, and
                                    // the reply's message is shown in a snackbar.
                                    State.ERROR -> {
                                        Utils().showSnackBar(itemView, follow.message.toString())
                                    }
                                    else -> {}
                                }
                            })
                } else {
                    viewModel.requestUnFollow(loginToken, item.username).also { followRequest = it }
                        .observe(itemView.context as FragmentActivity,
                            Observer { unFollow ->
                                when (unFollow?.state) {
                                    // A successful unfollow returns the button to its outlined
                                    // look and makes the next tap follow again.
                                    State.DONE -> {
                                        followButtonState(
                                            false,
                                            itemView.findViewById<MaterialButton>(R.id.btnFollow)
                                        )

                                        isFollowed = false
                                    }

                                    State.ERROR -> {
                                        Utils().showSnackBar(
                                            itemView,
                                            unFollow.message.toString()
                                        )
                                    }
                                    else -> {}
                                }
                            })
                }
            }
        }

        /**
         * Followed shows a filled button, primary background with onSecondary text and icon; not
         * followed shows an outlined one, onSecondary background with primary stroke, text and
         * icon.
         */
        private fun followButtonState(isFollowed: Boolean, followButton: MaterialButton) {
            if (isFollowed) {
                followButton.backgroundTintList =
                    ContextCompat.getColorStateList(followButton.context, R.color.colorPrimary)
                followButton.iconTint =
                    ContextCompat.getColorStateList(followButton.context, R.color.colorOnSecondary)
                followButton.text = followButton.context.getString(R.string.stateFollowed)
                followButton.setTextColor(
                    ContextCompat.getColorStateList(
                        followButton.context,
                        R.color.colorOnSecondary
                    )
                )
            } else {
                followButton.backgroundTintList =
                    ContextCompat.getColorStateList(followButton.context, R.color.colorOnSecondary)
                followButton.iconTint =
                    ContextCompat.getColorStateList(followButton.context, R.color.colorPrimary)
                followButton.text = followButton.context.getString(R.string.stateFollow)
                followButton.strokeColor =
                    ContextCompat.getColorStateList(followButton.context, R.color.colorPrimary)
                // getDimension returns pixels, and dividing by density gives the dimen's dp count,
                // which is used as the width: a 2dp dimen on a density-3 screen gives 6px, then 2.
                followButton.strokeWidth = (followButton.context.resources.getDimension(
                    R.dimen.defaultStrokeWidth
                ) / followButton.context.resources.displayMetrics.density).toInt()
                followButton.setTextColor(
                    ContextCompat.getColorStateList(
                        followButton.context,
                        R.color.colorPrimary
                    )
                )
            }
        }
    }
}
