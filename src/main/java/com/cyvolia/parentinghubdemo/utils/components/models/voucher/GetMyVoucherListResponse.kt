/*
 * Gson binds time_request by its own field name, because no annotation renames it.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.voucher

import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

data class GetMyVoucherListResponse (
    val time_request: String?
): BaseApiResponse()
