/*
 * Gson shape of a Try and Review give-away, used for the list cards and, through a type alias, for
 * its detail.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.giveaway

import com.google.gson.annotations.SerializedName

/**
 * The date fields stay strings; nothing here parses them.
 */
data class TryAndReviewModel(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("thumbnail_image")
    val thumbnailImage: ThumbnailImage? = null,
    @SerializedName("date_start")
    val dateStart: String? = null,
    @SerializedName("date_finish")
    val dateFinish: String? = null,
    @SerializedName("date_announcement")
    val dateAnnouncement: String? = null,
    @SerializedName("rt_date_finish")
    val rtDateFinish: String? = null
) {
    data class ThumbnailImage(
        @SerializedName("url")
        val url: String? = null
    )
}
