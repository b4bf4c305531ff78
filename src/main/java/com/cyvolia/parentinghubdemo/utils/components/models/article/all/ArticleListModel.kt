/*
 * Models one article entry parsed by Gson, with SerializedName mapping snake_case JSON keys onto
 * properties, and nested ArticlesCategory, ArticlesAuthor and Appreciation objects carrying
 * category, author and appreciation data.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.all

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing JSON key can show up as null. The defaults apply only
 * when Kotlin code calls this constructor, and such calls must pass categories, author,
 * appreciation and totalAppreciation because those have no default.
 */
data class ArticleListModel(

    @SerializedName("id")
    val id : Int? = 0,

    @SerializedName("author_id")
    val author_id : String? = "",

    @SerializedName("categories")
    val categories: List<ArticlesCategory>?,

    @SerializedName("title")
    val title : String? = "",

    @SerializedName("excerpt")
    val excerpt : String? = "",

    @SerializedName("image")
    val image : String? = "",

    @SerializedName("side_image")
    val sideImage : String? = "",

    @SerializedName("thumbnail_image")
    val thumbnailImage : String? = "",

    @SerializedName("video")
    val video : String? = "",

    @SerializedName("slug")
    val slug : String? = "",

    @SerializedName("created_at")
    val createdAt : String? = "",

    @SerializedName("author")
    val author: ArticlesAuthor?,

    @SerializedName("rt_created_at")
    val rtCreatedAt : String? = "",

    @SerializedName("liked")
    val liked : Boolean? = false,

    @SerializedName("total_comments")
    val totalComments : Int? = 0,

    @SerializedName("total_views")
    val totalViews : Int? = 0,

    @SerializedName("appreciations")
    val appreciation: List<Appreciation>?,

    @SerializedName("total_appreciations")
    val totalAppreciation : Int?,

    ) {
}
