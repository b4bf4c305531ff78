/*
 * Holds the starting user's profile fields in a follow relation, mapped by Gson from JSON.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.profile.following

import com.google.gson.annotations.SerializedName

/**
 * Each field is a nullable String defaulting to empty.
 */
data class FromModelFollowing(

    @SerializedName("username") val username: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("avatar_img") val avatarImg: String? = "",
    @SerializedName("user_type") val userType: String? = "",
)
