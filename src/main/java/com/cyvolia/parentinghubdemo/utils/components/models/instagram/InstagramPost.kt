/*
 * Gson shape of one Instagram post: its image, caption text, author and link.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.instagram

import com.google.gson.annotations.SerializedName

data class InstagramPost(
    @SerializedName("images")
    val images: Images? = null,
    @SerializedName("caption")
    val caption: Caption? = null,
    @SerializedName("user")
    val user: User? = null,
    @SerializedName("link")
    val link: String? = null
) {
    /**
     * Only the standard_resolution image is mapped; Gson skips the other sizes in the JSON.
     */
    data class Images(
        @SerializedName("standard_resolution")
        val standardResolution: Image? = null
    )

    data class Image(
        @SerializedName("url")
        val url: String? = null
    )

    data class Caption(
        @SerializedName("text")
        val text: String? = null
    )

    data class User(
        @SerializedName("username")
        val username: String? = null
    )
}
