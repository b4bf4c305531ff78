/*
 * Gson model tying an article to one appreciation, with its nested AppreciationItem and a total
 * count.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.all

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so any missing JSON key arrives as null.
 */
data class Appreciation(

    @SerializedName("appreciation")
    val appreciation: AppreciationItem?,

    @SerializedName("appreciation_id")
    val appreciationId: Int?,

    @SerializedName("article_id")
    val articleId: Int?,

    @SerializedName("id")
    val id: Int?,

    @SerializedName("total")
    val total: Int?
)
