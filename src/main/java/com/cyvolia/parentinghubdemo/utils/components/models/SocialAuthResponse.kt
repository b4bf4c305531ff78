/*
 * Extends BaseApiResponse with a nullable token read from the JSON key token.
 */
package com.cyvolia.parentinghubdemo.utils.components.models

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

data class SocialAuthResponse(

    @SerializedName("token")
    val token: String?
) : BaseApiResponse()
