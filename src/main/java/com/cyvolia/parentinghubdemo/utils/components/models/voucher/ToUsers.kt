/*
 * Holds the id and name that Gson reads from a voucher's to_users object.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.voucher

import com.google.gson.annotations.SerializedName

data class ToUsers(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?
)
