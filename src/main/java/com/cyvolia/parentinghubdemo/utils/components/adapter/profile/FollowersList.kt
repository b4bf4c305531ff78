/*
 * Shows the followers list as item_follow rows, with each row's data taken from the item's from
 * user. Tapping a row navigates to that user's profile through parentView's NavController. The
 * follow button calls a FollowAndUnFollowViewModel scoped to the activity and observes the
 * returned result. Only a DONE result flips the button text and item.followed. The row's context
 * must be a FragmentActivity, because both the view model lookup and the observers cast to it.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.profile.followers.FollowersModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.FollowAndUnFollowViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.fragments.UserDataFragmentDirections

/**
 * parentView is used only to find the NavController, so it must sit inside a navigation host.
 */
class FollowersList(private val list: List<FollowersModel>, val parentView: View) :
    RecyclerView.Adapter<FollowersList.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: FollowersModel) {
            val utils = Utils()
            utils.imageCircle(
                itemView.findViewById(R.id.ivUserImageFollow),
                item.from?.avatarImg,
                itemView.context
            )
            itemView.findViewById<MaterialTextView>(R.id.materialTvFollowUsername).text =
                item.from?.username
            itemView.findViewById<MaterialTextView>(R.id.materialTvFollowFullName).text =
                item.from?.name

            // The cast throws ClassCastException if the inflating context is not a
            // FragmentActivity. An activity-scoped provider returns one shared view model instance
            // for every row and every bind.
            val model = ViewModelProvider(itemView.context as FragmentActivity).get(
                FollowAndUnFollowViewModel::class.java
            )
            // This is per-bind state captured by the button listener. Null counts as not followed.
            // It only changes after a DONE response, so each tap follows or unfollows based on the
            // last confirmed result. DONE also updates the item, so a rebind shows that result.
            var isFollowed: Boolean? = item.followed
            // The token is read once per bind, and every follow or unfollow request from this row
            // uses that value.
            val authToken = StoreLoginToken().getToken(itemView.context)

            // Only true shows "Followed". False and null both show "Follow".
            itemView.findViewById<MaterialButton>(R.id.materialButtonFollowUserData).text = if (isFollowed == true){
                "Followed"
            } else{
                "Follow"
            }

            // The profile is opened with a fixed "-" null-check argument and the from-home flag
            // set. A missing from user or username is sent as an empty string.
            itemView.setOnClickListener {
                val move =
                    UserDataFragmentDirections.actionUserDataToProfile()
                move.profileNullCheck = "-"
                move.profileUsername = item.from?.username ?: ""
                move.profileIsFromHome = true
                parentView.findNavController().navigate(move)
            }

            itemView.findViewById<MaterialButton>(R.id.materialButtonFollowUserData)
                .setOnClickListener{
                    if (isFollowed != true){
                        // Each tap starts a new request and adds a new observer with the activity
                        // as lifecycle owner. A null response, or any state other than DONE or
                        // ERROR, does nothing.
                        model.requestFollow(authToken, item.from?.username)
                            .observe(itemView.context as FragmentActivity){ responseFollow ->
                                when(responseFollow?.state){
                                    State.DONE -> {
                                        isFollowed = true
                                        item.followed = true
                                        // The button is looked up again from itemView instead of
                                        // using a saved reference.
                                        itemView.findViewById<MaterialButton>(R.id.materialButtonFollowUserData).text = "Followed"
                                    }
                                    State.ERROR -> {
                                        // toString() on a null message shows the literal text
                                        // "null". The follow state stays unchanged, so the next
                                        // tap tries to follow again.
                                        Utils().showSnackBar(itemView, responseFollow.message.toString())
                                    }
                                    else -> {}
                                }
                            }
                    } else {
                        // This mirrors the follow branch. Only DONE clears the state, and on ERROR
                        // the next tap tries to unfollow again.
                        model.requestUnFollow(authToken, item.from?.username)
                            .observe(itemView.context as FragmentActivity){ responseUnFollow ->
                                when(responseUnFollow?.state){
                                    State.DONE -> {
                                        isFollowed = false
                                        item.followed = false
                                        itemView.findViewById<MaterialButton>(R.id.materialButtonFollowUserData).text = "Follow"
                                    }
                                    State.ERROR -> {
                                        Utils().showSnackBar(itemView, responseUnFollow.message.toString())
                                    }
                                    else -> {}
                                }
                            }
                    }
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_follow, parent, false)
        )
    }

    override fun getItemCount(): Int = list.size
    /**
     * bind sets new click listeners every time, so a recycled holder acts only on the item it was
     * last bound to.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }
}
