package com.cyvolia.parentinghubdemo.utils.components.models

import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

/**
 * Without SerializedName, Gson expects the camel-case key timeRequest, not time_request.
 */
data class ResendEmailResponse(
    val timeRequest: String?
) : BaseApiResponse()
