/*
 * Gson model of a comment a user wrote: the commented article's id and its summary as
 * UserArticleModel, the comment text, and the author's username and avatar in UserData.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.profile.commented

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.components.models.profile.article.UserArticleModel

data class UserCommentedModel(
    @SerializedName("article_id")
    val articleId: Int? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("user")
    val userData: UserData? = null,
    @SerializedName("article")
    val article: UserArticleModel? = null
) {
    data class UserData(
        @SerializedName("username")
        val username: String? = null,
        @SerializedName("avatar_img")
        val avatarImg: String? = null
    )
}
