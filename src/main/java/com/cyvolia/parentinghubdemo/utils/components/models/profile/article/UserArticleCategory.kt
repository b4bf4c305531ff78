/*
 * Holds a category's parent id, name and image, mapped by Gson from the annotated JSON keys.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.profile.article

import com.google.gson.annotations.SerializedName

data class UserArticleCategory(
    @SerializedName("parent_id")
    val parentId: Int? = 0,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("image")
    val image: String? = "",
)
