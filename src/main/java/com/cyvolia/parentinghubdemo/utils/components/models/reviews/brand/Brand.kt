/*
 * Gson model of a brand, with id, name, slug and image; every field is nullable and defaults to
 * null.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.reviews.brand

import com.google.gson.annotations.SerializedName

data class Brand(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("image")
    val image: String? = null
)
