/*
 * API response that adds a nullable time_request field to BaseApiResponse.
 */
package com.cyvolia.parentinghubdemo.utils.components.models

import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

data class ForgotPasswordResponse(
    val time_request: String?): BaseApiResponse()
