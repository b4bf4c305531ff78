/*
 * Gson shape of one video entry in a YouTube Data API list response: its id and a snippet with a
 * title and a high-quality thumbnail URL.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.google.youtube

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("id")
    val id: Id? = null,
    @SerializedName("snippet")
    val snippet: Snippet? = null
) {
    /**
     * The id is an object, not a string, so the video id sits one level down at id.videoId.
     */
    data class Id(
        @SerializedName("videoId")
        val videoId: String? = null
    )

    data class Snippet(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("thumbnails")
        val thumbnails: Thumbnails? = null
    )

    data class Thumbnails(
        @SerializedName("high")
        val high: Thumbnail? = null
    )

    data class Thumbnail(
        @SerializedName("url")
        val url: String? = null
    )
}
