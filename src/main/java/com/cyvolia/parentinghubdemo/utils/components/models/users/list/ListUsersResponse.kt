package com.cyvolia.parentinghubdemo.utils.components.models.users.list

import com.google.gson.annotations.SerializedName

/**
 * data has no default, so Gson bypasses the constructor and missing keys stay null.
 */
data class ListUsersResponse (
    @SerializedName("data")
    var data: MutableList<ListUsersModel>?,
    @SerializedName("error")
    var error: Boolean? = false,
    @SerializedName("message")
    var rawMessage: String? = "",
    @SerializedName("total")
    var total: Int? = 0,
    @SerializedName("status")
    var status: Int? = 0
) {
    /**
     * Falls back only when rawMessage is null; an empty string is returned unchanged.
     */
    val message: String?
        get() = rawMessage ?: "An Error Occurred"
}
