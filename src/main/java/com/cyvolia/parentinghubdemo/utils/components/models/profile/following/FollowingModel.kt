/*
 * Describes one follow relation between two users, with its id, creation times, position number
 * and whether it is followed.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.profile.following

import com.google.gson.annotations.SerializedName

/**
 * Both ends are nested user objects, from and to, and either may be null.
 */
data class FollowingModel(
    @SerializedName("id") val id : Int? = 0,
    @SerializedName("from") val from: FromModelFollowing?,
    @SerializedName("to") val to: ToModelFollowing?,
    @SerializedName("created_at") val createdAt: String? = "",
    @SerializedName("no") val no : Int? = 0,
    @SerializedName("followed") var followed: Boolean? = false,
    @SerializedName("rt_created_at") val rtCreatedAt: String? = ""
)
