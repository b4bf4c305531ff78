/*
 * Gson model of a product: id, name, image and slug, with its brand parsed as a nested Brand
 * object; every field is nullable and null when missing.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.product

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.brand.Brand

data class ProductModel(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("brand")
    val brand: Brand? = null
)
