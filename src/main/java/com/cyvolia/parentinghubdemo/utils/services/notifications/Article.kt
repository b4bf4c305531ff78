package com.cyvolia.parentinghubdemo.utils.services.notifications

import com.google.gson.annotations.SerializedName

/**
 * Parsed with Gson from the "article" JSON object of a new-article message.
 */
data class Article(
        @SerializedName("slug") val slug: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("image") val image: String?
)
