/*
 * Category record mapped by Gson, with id, parent id, name and image. diff has no SerializedName,
 * so Gson matches it by its field name.
 */
package com.cyvolia.parentinghubdemo.utils.components.models

import com.google.gson.annotations.SerializedName

data class CategoriesModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("parent_id")
    var parentId: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("image")
    var image: String? = null,
    var diff: Int? = null,
)
