/*
 * Holds the author of a slider article, read from "name" and "avatar_img"; missing keys keep the
 * "" defaults, but explicit JSON nulls give null.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.slider

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ArticlesSliderAuthor (
    @SerializedName("name")
    val name: String? = "",

    @SerializedName("avatar_img")
    val avatarImg: String? = "",
)
