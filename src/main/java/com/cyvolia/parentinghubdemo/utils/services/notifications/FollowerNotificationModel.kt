/*
 * Gson model of a follower push message: its title and body text plus the user_from and user_to
 * entries.
 */
package com.cyvolia.parentinghubdemo.utils.services.notifications

import com.google.gson.annotations.SerializedName

data class FollowerNotificationModel(
        @SerializedName("body") var body:String? = null,
        @SerializedName("title") var title:String? = null,
        @SerializedName("user_from") var from: UserFrom? = null,
        @SerializedName("user_to") var to: UserTo? = null
)
