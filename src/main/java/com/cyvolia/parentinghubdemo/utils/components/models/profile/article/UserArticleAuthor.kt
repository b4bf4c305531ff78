/*
 * Holds an article author's name, avatar image and username, which Gson maps from the annotated
 * JSON keys.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.profile.article

import com.google.gson.annotations.SerializedName

data class UserArticleAuthor(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("avatar_img")
    val avatarImg: String? = "",
    @SerializedName("username")
    val username: String? = "",
)
