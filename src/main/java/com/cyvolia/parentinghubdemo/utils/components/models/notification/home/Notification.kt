/*
 * Gson shape of a home notification; createdAt stays the string as received, unparsed.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.notification.home

import com.google.gson.annotations.SerializedName

data class Notification(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null
)
