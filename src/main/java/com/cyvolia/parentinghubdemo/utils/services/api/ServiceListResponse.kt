/*
 * Generic list envelope: data items, error flag, message and total count; Gson learns T from the
 * declared response type.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

import com.google.gson.annotations.SerializedName

open class ServiceListResponse<out T>(
    @SerializedName("data")
    val data: List<T>? = null,
    @SerializedName("error")
    val error: Boolean? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("total")
    val total: Int? = null
)
