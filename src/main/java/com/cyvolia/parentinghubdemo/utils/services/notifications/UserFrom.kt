/*
 * Sender of a new-follower message, parsed by Gson from the user_from entry.
 */
package com.cyvolia.parentinghubdemo.utils.services.notifications

import com.google.gson.annotations.SerializedName

data class UserFrom(
        @SerializedName("username") var  username: String?,
        @SerializedName("name") var name: String?,
        @SerializedName("avatar_img") var avatarImg: String?
)
