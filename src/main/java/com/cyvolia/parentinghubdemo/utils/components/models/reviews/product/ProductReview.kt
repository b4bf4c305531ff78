/*
 * Gson model of a product review: the reviewer's name, username, avatar and cover picture, the
 * review content, the products it names and its images, each nullable and null when missing.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.reviews.product

import com.google.gson.annotations.SerializedName

data class ProductReview(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("avatar_img")
    val avatarImg: String? = null,
    @SerializedName("cover_img")
    val coverImg: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("review_products")
    val reviewProducts: List<ReviewProduct>? = null,
    @SerializedName("review_images")
    val reviewImages: List<ReviewImage>? = null
)
