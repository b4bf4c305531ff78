/*
 * Wraps the article list sent under the JSON data key, alongside whatever BaseApiResponse
 * declares.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.all

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

data class ArticlesResponse(
    @SerializedName("data")
    var data : List<ArticleListModel>?,
) : BaseApiResponse() {}
