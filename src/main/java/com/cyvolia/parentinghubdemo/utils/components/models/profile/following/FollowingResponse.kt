/*
 * Wraps a Gson-parsed page of follow relations with an error flag, a total count and a message.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.profile.following

import com.google.gson.annotations.SerializedName

data class FollowingResponse(
    @SerializedName("data") var data: List<FollowingModel>?,
    @SerializedName("error") var error: Boolean? = false,
    @SerializedName("total") var total: Int? = 0,
    @SerializedName("message") var rawMessage: String? = ""){
    /**
     * Returns the fixed fallback text only when the message is null; an empty message is returned
     * unchanged.
     */
    fun getMessage():String{
        return rawMessage ?: "An Error Occurred"
    }
}
