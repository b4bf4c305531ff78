/*
 * Binds one user row: its text, its avatar, a tap that opens the profile screen with the user's
 * data as arguments, and a follow button. The button sends a follow or unfollow request through an
 * activity-scoped FollowAndUnFollowViewModel and observes the returned LiveData. On DONE it
 * restyles itself and recomputes the follower count from the bound item. The fields isFollowed and
 * followRequest carry state between bind and the click handlers. Bind resets both, and each click
 * detaches the previous request's observers before it starts a new one. create inflates the row
 * layout for the adapter.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.users

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.ListUsersModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.FollowAndUnFollowViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.fragments.UsersFragmentDirections
import kotlinx.android.synthetic.main.item_users.view.*

/**
 * An view holder at user list
 */
class UserListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // Fetched again on every bind from the activity's ViewModelProvider, so all rows in the
    // activity share one instance.
    private lateinit var followAndUnFollowViewModel: FollowAndUnFollowViewModel
    // Holds the follow state between clicks, because the list item itself is never changed. Each
    // bind resets it from item.followed.
    private var isFollowed = false
    // The last follow or unfollow request observed here. Its observer is removed on the next bind
    // or click, so a reply never restyles a row bound to another user.
    private var followRequest: LiveData<*>? = null

    fun bind(item: ListUsersModel?) {
        // The cast throws a ClassCastException unless the row's context is a FragmentActivity. The
        // same cast supplies the lifecycle owner for every observe call below.
        followRequest?.removeObservers(itemView.context as FragmentActivity)
        followAndUnFollowViewModel = ViewModelProvider(itemView.context as FragmentActivity).get(
                FollowAndUnFollowViewModel::class.java)

        //ini untuk set value ke user list view holder
        itemView.tvUsernameListUser.text = item?.username
        itemView.tvFullnameUserList.text = item?.name
        itemView.tvUserLevelUserList.text = item?.userType
        // A null totalFollowers shows as "0 Followers".
        itemView.tvFollowerUserList.text = "${item?.totalFollowers ?: 0} Followers"

        //ini untuk set value ke ivUserListImage
        Utils().imageCircle(itemView.ivUserListImage, item?.image, itemView.context)

        //ini untuk on click user listnya
        itemView.setOnClickListener {
            // Each profile argument is copied from the item as it was bound. Null fields fall back
            // to "-", 0 or false, so the target screen receives no nulls.
            val action = UsersFragmentDirections.actionUsersHomeToNavigation()
            action.apply {
                profileNullCheck = "Not Null"
                profileIsFromHome = true

                //ini untuk profile datanya
                profileStatus = item?.status ?: "-"
                profileName = item?.name ?: "-"
                profileUsername = item?.username ?: "-"
                profileAbout = item?.about ?: "-"
                profileLevel = item?.userType ?: "-"
                profileImage = item?.image ?: "-"
                profileIsFollowed = item?.followed ?: false
                profileFollowers = item?.totalFollowers ?: 0
                profileFollowing = item?.totalFollowing ?: 0
                profileTotalArticles = item?.totalArticle ?: 0
                profileCommented = item?.totalComments ?: 0
                profileMemberSince = item?.createdAt ?: "-"
            }
            // findNavController looks up the NavController through this view's hierarchy, so the
            // list must sit inside a navigation host.
            itemView.findNavController()
                    .navigate(action)
        }

        //ini untuk on click follow button di user list
        isFollowed = item?.followed ?: false
        // Styled on every bind, because a recycled row may still show another user's button state.
        followButtonState(isFollowed, itemView.materialButtonFollow)
        itemView.materialButtonFollow.setOnClickListener { view ->
            followRequest?.removeObservers(itemView.context as FragmentActivity)
            // The branch follows isFollowed, which changes only on a DONE reply. After an ERROR,
            // the next tap sends the same kind of request again.
            if (!isFollowed) {
                followAndUnFollowViewModel.requestFollow(getAccessToken(itemView.context),
                        item?.username).also { followRequest = it }
                        .observe(itemView.context as FragmentActivity, {
                            // Only DONE and ERROR change anything here; every other state, such as
                            // LOADING, leaves the row as it is.
                            when (it.state) {
                                State.DONE -> {
                                    followButtonState(true, itemView.materialButtonFollow)
                                    // totalFollowers already counts this user when the item said followed
                                    itemView.tvFollowerUserList.text = "${(item?.totalFollowers
                                            ?: 0) + (if (item?.followed == true) 0 else 1)} Followers"
                                    isFollowed = true
                                }

                                State.ERROR -> {
                                    // The snackbar is anchored to the tapped button, and the
                                    // button keeps its current style and count.
                                    Utils().showSnackBar(
                                            view, it.message.toString()
                                    )
                                }

                                else -> {}
                            }
                        })
            } else {
                followAndUnFollowViewModel.requestUnFollow(getAccessToken(itemView.context),
                        item?.username).also { followRequest = it }
                        .observe(itemView.context as FragmentActivity, {
                            when (it.state) {
                                State.DONE -> {
                                    followButtonState(false, itemView.materialButtonFollow)
                                    // Counts start from the item's original totalFollowers, not
                                    // the shown text. With 10 and followed=false, follow shows 11
                                    // and unfollow shows 10. With followed=true, unfollow shows 9
                                    // and follow shows 10.
                                    itemView.tvFollowerUserList.text = "${(item?.totalFollowers
                                            ?: 0) - (if (item?.followed == true) 1 else 0)} Followers"
                                    isFollowed = false
                                }

                                State.ERROR -> {
                                    Utils().showSnackBar(
                                            view, it.message.toString()
                                    )
                                }

                                else -> {}
                            }
                        })
            }
        }
    }

    //ini untuk token
    private fun getAccessToken(context: Context): String {
        // A missing stored token becomes an empty string, and the request is still sent with it.
        return StoreLoginToken().getToken(context) ?: ""
    }

    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself; the
         * parent only supplies the layout params.
         */
        fun create(parent: ViewGroup): UserListViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_users, parent, false)
            return UserListViewHolder(view)
        }
    }

    //ini untuk follow button state
    private fun followButtonState(isFollowed: Boolean, followButton: MaterialButton) {
        // Followed rows get a colorPrimary background with colorOnSecondary text and icon.
        // Unfollowed rows get the reverse colours plus a colorPrimary outline.
        if (isFollowed) {
            followButton.backgroundTintList =
                    ContextCompat.getColorStateList(followButton.context, R.color.colorPrimary)
            followButton.iconTint =
                    ContextCompat.getColorStateList(followButton.context, R.color.colorOnSecondary)
            followButton.text = followButton.context.getString(R.string.stateFollowed)
            followButton.setTextColor(
                    ContextCompat.getColorStateList(followButton.context, R.color.colorOnSecondary)
            )
        } else {
            followButton.backgroundTintList =
                    ContextCompat.getColorStateList(followButton.context, R.color.colorOnSecondary)
            followButton.iconTint =
                    ContextCompat.getColorStateList(followButton.context, R.color.colorPrimary)
            followButton.text = followButton.context.getString(R.string.stateFollow)
            followButton.strokeColor =
                    ContextCompat.getColorStateList(followButton.context, R.color.colorPrimary)
            // getDimension returns pixels, and dividing by density then truncating turns them into
            // the width. For example, a dimen of 6.0 px on a screen of density 3.0 gives a width
            // of 2.
            followButton.strokeWidth =
                    (followButton.context.resources.getDimension(R.dimen.defaultStrokeWidth) /
                            followButton.context.resources.displayMetrics.density).toInt()
            followButton.setTextColor(
                    ContextCompat.getColorStateList(followButton.context, R.color.colorPrimary)
            )
        }
    }
}
