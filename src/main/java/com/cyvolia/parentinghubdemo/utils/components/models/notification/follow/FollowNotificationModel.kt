/*
 * Holds the payload of a follow event: the sender's profile, a message string and the recipient.
 * Each part is nullable, so any of them may be absent.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.notification.follow

import com.google.gson.annotations.SerializedName

data class FollowNotificationModel(
    @SerializedName("from")
    val `from`: FollowFromNotificationModel?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("to")
    val to: FollowToNotificationModel?
)
