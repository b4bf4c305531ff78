/*
 * Wraps a voucher list with a total count and a request time, extending BaseApiResponse.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.voucher

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

/**
 * The data list is null, not empty, when the key is absent, and total is read separately from
 * data's size.
 */
data class GetVoucherListResponse(
    @SerializedName("data")
    val data: List<Data>?,
    @SerializedName("time_request")
    val timeRequest: String?,
    @SerializedName("total")
    val total: Int?
): BaseApiResponse()
