/*
 * Holds one category of a slider article; every parameter has a default, so Kotlin emits a
 * no-argument constructor Gson can use, and absent keys give 0 or "" while JSON null stays null.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.slider

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ArticlesSliderCategoriesModel(
        @SerializedName("parent_id")
        val parentId:Int? = 0,

        @SerializedName("name")
        val name: String? = "",

        @SerializedName("image")
        val image: String? = "",
    )
