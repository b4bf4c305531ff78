/*
 * Gson fills one keyword entry from the keys "count", "label" and "value"; no field has a default,
 * so any missing key stays null.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.input

import com.google.gson.annotations.SerializedName

data class MetaKeywordsModel(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("value")
    val value: String?
)
