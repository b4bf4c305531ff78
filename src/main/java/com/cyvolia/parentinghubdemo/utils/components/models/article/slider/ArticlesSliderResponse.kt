/*
 * Wraps the slider endpoint's "data" array as a nullable list of articles on top of
 * BaseApiResponse; a missing or null array leaves data null, so callers must check it.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.slider

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

@Keep
data class ArticlesSliderResponse(
    @SerializedName(value = "data")
    var data: List<ArticlesSliderModel>?
): BaseApiResponse()
