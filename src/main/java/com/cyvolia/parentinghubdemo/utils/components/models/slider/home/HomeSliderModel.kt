/*
 * Describes one home slider item as Gson reads it, with identifiers, title, several images, slug,
 * timestamps, and comment and view counts, plus a nested author and a category list.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.slider.home

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON can reach callers as null; categories
 * and author have no default, so Kotlin code building one must pass both.
 */
data class HomeSliderModel(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("author_id")
    val author_id: String? = "",
    @SerializedName("categories")
    val categories: List<HomeCategory>?,
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("side_image")
    val sideImage: String? = "",
    @SerializedName("thumbnail_image")
    val thumbnailImage: String? = "",
    @SerializedName("slug")
    val slug: String? = "",
    @SerializedName("created_at")
    val createdAt: String? = "",
    @SerializedName("no")
    val no: Int? = 0,
    @SerializedName("author")
    val author: AuthorHome?,
    @SerializedName("rt_created_at")
    val rtCreatedAt: String? = "",
    @SerializedName("total_comments")
    val totalComments: Int? = 0,
    @SerializedName("total_views")
    val totalViews: Int? = 0
)
