/*
 * Envelope of Instagram posts: meta.code holds the response's numeric code, and data holds the
 * posts.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.instagram

import com.google.gson.annotations.SerializedName

data class InstagramPostResponse(
    @SerializedName("meta")
    val meta: Meta? = null,
    @SerializedName("data")
    val data: List<InstagramPost>? = null
) {
    data class Meta(
        @SerializedName("code")
        val code: Int? = null
    )
}
