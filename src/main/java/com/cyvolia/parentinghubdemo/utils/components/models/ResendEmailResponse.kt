/*
 * Extends BaseApiResponse with a nullable request time.
 */
package com.cyvolia.parentinghubdemo.utils.components.models

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

/**
 * Gson fills timeRequest from the JSON key time_request.
 */
data class ResendEmailResponse(
    @SerializedName("time_request")
    val timeRequest: String?
) : BaseApiResponse()
