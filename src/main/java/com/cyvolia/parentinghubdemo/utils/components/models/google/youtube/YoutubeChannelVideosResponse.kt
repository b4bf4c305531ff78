/*
 * The top-level YouTube response; items is null when the key is absent.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.google.youtube

import com.google.gson.annotations.SerializedName

data class YoutubeChannelVideosResponse(
    @SerializedName("items")
    val items: List<Item>? = null
)
