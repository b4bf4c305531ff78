package com.cyvolia.parentinghubdemo.utils.components.models.article.detail

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import com.cyvolia.parentinghubdemo.utils.components.models.recomended.Appreciation

/**
 * Gson fills these through the no-arg constructor that all-default parameters produce, so a
 * missing or null key leaves null. Only the SerializedName strings must match payload keys, so
 * properties can be renamed freely. Appreciation elements are nullable because JSON arrays may
 * hold null entries.
 */
data class ArticleDetailModel(
    @SerializedName("appreciations")
    var appreciations: MutableList<Appreciation?>? = null,
    @SerializedName("article_type")
    var articleType: String?= null,
    @SerializedName("author")
    var author: Author?= null,
    @SerializedName("author_id")
    var authorId: String?= null,
    @SerializedName("body")
    var body: String?= null,
    @SerializedName("categories")
    var categories: MutableList<CategoriesModel>? = null,
    @SerializedName("created_at")
    var createdAt: String?= null,
    @SerializedName("id")
    var id: Int?= null,
    @SerializedName("image")
    var image: String?= null,
    @SerializedName("liked")
    var liked: Boolean?= null,
    @SerializedName("rt_created_at")
    var rtCreatedAt: String?= null,
    @SerializedName("side_image")
    var sideImage: String?= null,
    @SerializedName("slug")
    var slug: String?= null,
    @SerializedName("thumbnail_image")
    var thumbnailImage: String?= null,
    @SerializedName("title")
    var title: String?= null,
    @SerializedName("total_appreciations")
    var totalAppreciations: Int?= null,
    @SerializedName("total_comments")
    var totalComments: Int?= null,
    @SerializedName("total_views")
    var totalViews: Int?= null,
    @SerializedName("video")
    var video: String?= null
)
