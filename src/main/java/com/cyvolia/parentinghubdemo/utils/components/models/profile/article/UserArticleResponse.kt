/*
 * Wraps parsed articles with an error flag and a server message.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.profile.article

import com.google.gson.annotations.SerializedName

data class UserArticleResponse(
    @SerializedName("data")
    var data: List<UserArticleModel>?,
    @SerializedName("error")
    var error: Boolean? = false,
    @SerializedName("message")
    var rawMessage: String? = "",
) {
    /**
     * Returns a fixed fallback text whenever the message is null.
     */
    val message get() = rawMessage ?: "An Error Occurred"
}
