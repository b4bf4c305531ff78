/*
 * Generic envelope for one data object with an error flag and message, all nullable.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

import com.google.gson.annotations.SerializedName

open class ServiceResponse<out T>(
    @SerializedName("data")
    val data: T? = null,
    @SerializedName("error")
    val error: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
)
