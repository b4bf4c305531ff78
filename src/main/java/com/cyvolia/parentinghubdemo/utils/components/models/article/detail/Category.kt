/*
 * Holds a category's image, name and parent ID as Gson reads them; any key left out stays null.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.detail

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("image")
    var image: String?= null,
    @SerializedName("name")
    var name: String?= null,
    @SerializedName("parent_id")
    var parentId: String?= null
)
