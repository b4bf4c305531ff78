/*
 * Holds one user's profile fields, mapped by Gson from the JSON keys named in each annotation.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.profile.followers

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String with an empty-string default.
 */
data class ToModelFollowers(

    @SerializedName("username") val username: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("avatar_img") val avatarImg: String? = "",
    @SerializedName("user_type") val userType: String? = "",
)
