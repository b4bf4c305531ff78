/*
 * Describes one article in the slider list, nesting its categories and author next to image
 * variants, slug, timestamps and comment and view counts.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.slider

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * categories and author have no defaults, so Kotlin emits no no-argument constructor; Gson then
 * builds the object without running any constructor, and every key missing from the JSON becomes
 * null rather than the declared "" or 0.
 */
@Keep
data class ArticlesSliderModel(

    @SerializedName(value = "id")
    val id: Int? = 0,

    @SerializedName(value = "author_id")
    val author_id: String? = "",

    @SerializedName(value = "categories")
    val categories: List<ArticlesSliderCategoriesModel>?,

    @SerializedName(value = "title")
    val title: String? = "",

    @SerializedName(value = "image")
    val image: String? = "",

    @SerializedName(value = "side_image")
    val sideImage: String?  = "",

    @SerializedName(value = "thumbnail_image")
    val thumbnailImage: String?  = "",

    @SerializedName(value = "slug")
    val slug: String? = "",

    @SerializedName(value = "created_at")
    val createdAt: String? = "",

    @SerializedName(value = "no")
    val no:Int? = 0,

    @SerializedName(value = "author")
    val author: ArticlesSliderAuthor?,

    @SerializedName(value = "rt_created_at")
    val rtCreatedAt: String? = "",

    @SerializedName(value = "total_comments")
    val totalComments: Int? = 0,

    @SerializedName(value = "total_views")
    val totalViews: Int? = 0,
)
