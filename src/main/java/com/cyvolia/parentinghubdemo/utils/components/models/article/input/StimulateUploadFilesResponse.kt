/*
 * Gson reads the "url" key of an upload reply into the mutable url field, next to what
 * BaseApiResponse carries.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.input

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

data class StimulateUploadFilesResponse(
    @SerializedName(value = "url") var url: String?
):BaseApiResponse()
