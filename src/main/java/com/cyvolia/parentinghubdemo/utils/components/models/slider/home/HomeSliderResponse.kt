/*
 * Wraps the list of home slider items found under the "data" key and inherits the shared
 * BaseApiResponse fields.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.slider.home

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

data class HomeSliderResponse(
    @SerializedName("data")
    var data: List<HomeSliderModel>?
) : BaseApiResponse()
