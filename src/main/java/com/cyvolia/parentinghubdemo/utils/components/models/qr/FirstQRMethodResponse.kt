/*
 * Response of the first QR call: the shared error flag and message plus a voucher Data object,
 * null when absent.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.qr

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.components.models.voucher.Data
import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

data class FirstQRMethodResponse(
    @SerializedName("data")
    val data: Data?
) : BaseApiResponse()
