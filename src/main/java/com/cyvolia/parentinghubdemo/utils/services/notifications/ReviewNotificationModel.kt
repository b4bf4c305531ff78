/*
 * Carries everything shown for a new-review notification; NotificationService fills its var fields
 * one by one after creating it with the all-null default constructor.
 */
package com.cyvolia.parentinghubdemo.utils.services.notifications

import com.google.gson.annotations.SerializedName

data class ReviewNotificationModel(
        @SerializedName("id") var id:String? = null,
        @SerializedName("condition") var  condition: String? = null,
        @SerializedName("review")var review: Review? = null,
        @SerializedName("body") var body:String? = null,
        @SerializedName("icon") var icon:String? = null,
        @SerializedName("title") var title:String? = null,
        @SerializedName("user") var user: User? = null
)
