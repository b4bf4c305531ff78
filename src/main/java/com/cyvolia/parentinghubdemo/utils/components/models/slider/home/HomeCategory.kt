/*
 * Gson-mapped category attached to a home slider item, carrying its parent id, name and image.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.slider.home

import com.google.gson.annotations.SerializedName

data class HomeCategory(
    @SerializedName("parent_id")
    val parentId: Int? = 0,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("image")
    val image: String? = ""
)
