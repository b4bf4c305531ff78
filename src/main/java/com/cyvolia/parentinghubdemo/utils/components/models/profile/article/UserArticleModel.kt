/*
 * Describes one article as Gson reads it from JSON. It nests a list of UserArticleCategory and a
 * UserArticleAuthor alongside counts, image paths and timestamps.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.profile.article

import com.google.gson.annotations.SerializedName

/**
 * Because categories and author have no defaults, there is no no-argument constructor, so Gson can
 * bypass the constructor and leave missing keys null instead of the "" and 0 defaults.
 */
data class UserArticleModel (
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("author_id")
    val author_id: String? = "",
    @SerializedName("categories")
    val categories: List<UserArticleCategory>?,
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("excerpt")
    val excerpt: String? = "",
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("side_image")
    val sideImage: String? = "",
    @SerializedName("thumbnail_image")
    val thumbnailImage: String? = "",
    @SerializedName("slug")
    val slug: String? = "",
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("created_at")
    val createdAt: String? = "",
    @SerializedName("author")
    val author: UserArticleAuthor?,
    @SerializedName("rt_created_at")
    val rtCreatedAt: String? = "",
    @SerializedName("total_comments")
    val totalComments: Int? = 0,
    @SerializedName("total_views")
    val totalViews: Int? = 0,

    )
