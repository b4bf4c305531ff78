/*
 * Describes one category attached to an article, with its parent id, name and image read from JSON
 * by Gson.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.all

import com.google.gson.annotations.SerializedName

data class ArticlesCategory(
    @SerializedName("parent_id")
    val parentId : Int? = 0,

    @SerializedName("name")
    val name : String? = "",

    @SerializedName("image")
    val image : String? = "",

    ) {
}
