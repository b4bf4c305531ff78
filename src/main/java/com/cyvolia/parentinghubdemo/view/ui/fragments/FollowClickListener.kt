/*
 * Toggles following of the profile that ProfileFragment shows. The shared isFollowed flag chooses
 * between a follow and an unfollow request for the username in the fragment's navigation
 * arguments. The matching observer flips the same flag on success, so the next tap sends the
 * opposite request.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View

import kotlin.jvm.internal.Ref

internal class FollowClickListener(val fragment: ProfileFragment, val isFollowed: Ref.BooleanRef) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (!isFollowed.element) {
            // The cast of fragment.arguments to Bundle throws if the fragment has no arguments.
            fragment.followAndUnFollowViewModel.requestFollow(
                fragment.getAccess,
                ProfileFragmentArgs.fromBundle(fragment.arguments as Bundle).profileUsername
            )
                .observe(
                    fragment.viewLifecycleOwner,
                    FollowObserver(this)
                )
        } else {
            fragment.followAndUnFollowViewModel.requestUnFollow(
                fragment.getAccess,
                ProfileFragmentArgs.fromBundle(fragment.arguments as Bundle).profileUsername
            )
                .observe(
                    fragment.viewLifecycleOwner,
                    UnfollowObserver(this)
                )
        }
    }
}
