/*
 * Author data Gson reads from the "user" entry of article and review messages.
 */
package com.cyvolia.parentinghubdemo.utils.services.notifications

import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("avatar_img")  val avatarImg: String?,
        @SerializedName("name")  val name: String?,
        @SerializedName("username")  val username: String?
)
