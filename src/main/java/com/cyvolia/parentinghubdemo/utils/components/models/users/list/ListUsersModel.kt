/*
 * Holds one user record decoded by Gson through SerializedName keys. Some property names differ
 * from their keys: image reads avatar_img, totalArticle reads total_articles, and totalFollowing
 * reads total_followed.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.users.list

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor; counts start
 * at 0, text at empty, followed at false, createdAt at null.
 */
data class ListUsersModel(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("username")
    val username: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("email")
    val email: String? = "",
    @SerializedName("avatar_img")
    val image: String? = "",
    @SerializedName("user_type")
    val userType: String? = "",
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("about")
    val about: String? = "",
    @SerializedName("total_articles")
    val totalArticle: Int? = 0,
    @SerializedName("total_followers")
    val totalFollowers: Int? = 0,
    @SerializedName("total_followed")
    val totalFollowing: Int? = 0,
    @SerializedName("total_comments")
    val totalComments: Int? = 0,
    @SerializedName("total_reviews")
    val totalReviews: Int? = 0,
    @SerializedName("no")
    val no: Int? = 0,
    @SerializedName("followed")
    val followed: Boolean? = false,
    @SerializedName("created_at")
    val createdAt: String? = null
)
