/*
 * Holds an article author's name and avatar image, read from the name and avatar_img JSON keys.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.all

import com.google.gson.annotations.SerializedName

data class ArticlesAuthor(
    @SerializedName("name")
    val name : String? = "",

    @SerializedName("avatar_img")
    val avatarImg : String? = "",
) {


}
