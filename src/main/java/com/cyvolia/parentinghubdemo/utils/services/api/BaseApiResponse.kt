/*
 * Base for responses whose JSON carries error and message; subclasses add their own data field.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

import com.google.gson.annotations.SerializedName

open class BaseApiResponse {
    @SerializedName("error")
    var error: Boolean? = null
    @SerializedName("message")
    var message: String? = null
}
