/*
 * Shows the users someone follows, one row each, with avatar, username, full name and a follow
 * toggle button. onCreateViewHolder inflates item_follow, and onBindViewHolder passes the model at
 * that position to ViewHolder.bind, which fills the row and sets two click paths. Tapping the row
 * navigates through parentView's NavController to that user's profile. Tapping the button sends a
 * follow or unfollow request through a view model scoped to the activity and observes the result.
 * The label and the model's followed flag change only on DONE, and ERROR shows a snackbar.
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
import com.cyvolia.parentinghubdemo.utils.components.models.profile.following.FollowingModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.FollowAndUnFollowViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.fragments.UserDataFragmentDirections

/**
 * parentView must sit inside a navigation host, since every row tap looks up its NavController.
 */
class FollowingList(private val list: List<FollowingModel>, var parentView: View) :
    RecyclerView.Adapter<FollowingList.ViewHolder>() {


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: FollowingModel) = with(itemView) {
            Utils().imageCircle(
                findViewById(R.id.ivUserImageFollow),
                item.to?.avatarImg,
                context
            )
            findViewById<MaterialTextView>(R.id.materialTvFollowUsername).text = item.to?.username
            findViewById<MaterialTextView>(R.id.materialTvFollowFullName).text = item.to?.name
            // The view model comes from the hosting activity, so all rows share one instance; the
            // row's context must be a FragmentActivity or this cast throws.
            val viewModel = ViewModelProvider(context as FragmentActivity)[FollowAndUnFollowViewModel::class.java]
            // This is a copy of item.followed held for this bind. The button handler flips it on
            // success, so the next tap sends the opposite request, and sets item.followed too, so a
            // rebind shows the result. A null value counts as not followed.
            var isFollowed = item.followed
            val token = StoreLoginToken().getToken(context)
            // Only a followed value of exactly true shows Followed; false and null both show
            // Follow.
            findViewById<MaterialButton>(R.id.materialButtonFollowUserData).text =
                if (isFollowed == true)
                    "Followed"
                else
                    "Follow"
            // A tap on the row outside the button opens the profile of item.to's username, and a
            // null user sends an empty username.
            setOnClickListener {
                val action = UserDataFragmentDirections.actionUserDataToProfile()
                action.profileNullCheck = "-"
                action.profileUsername = item.to?.username ?: ""
                action.profileIsFromHome = true
                parentView.findNavController()
                    .navigate(action)
            }
            findViewById<MaterialButton>(R.id.materialButtonFollowUserData).setOnClickListener {
                // false or null sends a follow request, true sends an unfollow; each tap starts a
                // new observe with the activity as lifecycle owner.
                if (isFollowed != true)
                    viewModel.requestFollow(token, item.to?.username).observe(context as FragmentActivity) {
                        // A null value and any state other than DONE or ERROR are ignored, so the
                        // label stays unchanged until the request finishes.
                        when (it?.state) {
                            State.DONE -> {
                                isFollowed = true
                                item.followed = true
                                findViewById<MaterialButton>(R.id.materialButtonFollowUserData).text = "Followed"
                            }
                            State.ERROR -> {
                                // A null message becomes the text "null" through toString.
                                Utils().showSnackBar(itemView, it?.message.toString())
                            }
                            else -> {}
                        }
                    }
                else
                    viewModel.requestUnFollow(token, item.to?.username).observe(context as FragmentActivity) {
                        when (it?.state) {
                            State.DONE -> {
                                isFollowed = false
                                item.followed = false
                                findViewById<MaterialButton>(R.id.materialButtonFollowUserData).text = "Follow"
                            }
                            State.ERROR -> {
                                Utils().showSnackBar(itemView, it?.message.toString())
                            }
                            else -> {}
                        }
                    }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_follow, parent, false)
    )

    /**
     * One row per followed user; positions index list directly.
     */
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }
}
