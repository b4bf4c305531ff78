/*
 * Gson envelope holding a list of reward ads, an error flag and a server message.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.ads.home

import com.google.gson.annotations.SerializedName

data class HomeAdsRewardResponse(
    @SerializedName("data")
    var data: List<HomeAdsRewardModel>?,
    @SerializedName("error")
    var error: Boolean? = false,
    @SerializedName("message")
    var rawMessage: String? = "",
) {
    /**
     * Returns the generic text only when rawMessage is null; an empty string is returned
     * unchanged.
     */
    fun getMessage(): String {
        return rawMessage?:"An Error Occurred"
    }
}
