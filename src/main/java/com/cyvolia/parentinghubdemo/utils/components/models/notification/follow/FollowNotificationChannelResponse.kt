/*
 * Wraps one follow event sent over a channel: the channel and event names as strings, plus a
 * FollowNotificationModel payload read from the "data" key.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.notification.follow

import com.google.gson.annotations.SerializedName

data class FollowNotificationChannelResponse(
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("data")
    val `data`: FollowNotificationModel?,
    @SerializedName("event")
    val event: String?
)
