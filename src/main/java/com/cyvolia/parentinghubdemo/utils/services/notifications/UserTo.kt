/*
 * Holds a user's username, name and avatar image as Gson maps them from JSON keys.
 */
package com.cyvolia.parentinghubdemo.utils.services.notifications

import com.google.gson.annotations.SerializedName

data class UserTo(
    @SerializedName("username")
    var username: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("avatar_img")
    var avatarImg: String?
)
