/*
 * Gson model of a new-article push message: title and body text, the article, and the posting
 * user.
 */
package com.cyvolia.parentinghubdemo.utils.services.notifications

import com.google.gson.annotations.SerializedName

data class ArticleNotificationModel(
        @SerializedName("article") var article: Article? = null,
        @SerializedName("body") var body:String? = null,
        @SerializedName("title") var title:String? = null,
        @SerializedName("user") var user: User? = null
)
