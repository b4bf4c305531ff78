/*
 * Holds the review fields Gson reads from the JSON "review" entry of a new-review message.
 * SerializedName maps the snake_case keys, and every field is nullable, so absent keys leave null.
 */
package com.cyvolia.parentinghubdemo.utils.services.notifications

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ReviewImage
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ReviewProduct

data class Review(
        @SerializedName("cover_img") val coverImg: String?,
        @SerializedName("content") val content: String?,
        @SerializedName("review_images") val reviewImages: ReviewImage?,
        @SerializedName("review_products") val reviewProducts: ReviewProduct?,
        @SerializedName("created_at") val createdAt: String?
)
