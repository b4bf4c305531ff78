/*
 * Gson maps the "time_request" key of an article insert reply into this type, and a missing key
 * leaves it null.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.input

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

data class InsertArticleResponse(
    @SerializedName(value = "time_request")
    val time_request: String?
): BaseApiResponse()
