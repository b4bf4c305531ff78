/*
 * Holds an article author's avatar image and name from JSON; missing keys stay null.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.detail

import com.google.gson.annotations.SerializedName

data class Author(
    @SerializedName("avatar_img")
    var avatarImg: String?= null,
    @SerializedName("name")
    var name: String?= null
)
