package com.cyvolia.parentinghubdemo.utils.components.models.reviews.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so a list of images can travel in an Intent extra.
 */
data class ReviewImage(
    @SerializedName("url")
    var url: String? = null
) : Serializable
