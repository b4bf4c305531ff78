/*
 * Holds the search request fields under the JSON keys given by @SerializedName, defaulting to 15
 * results per page, type "sort" and highest-id-first ordering.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.search

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class RequestSearchModel(
    @SerializedName("token")
    var token: String?,
    @SerializedName("search")
    var searchQuery: String? = null,
    @SerializedName("pageSize")
    var pageSize: Int = 15,
    @SerializedName("type")
    var type: String = "sort",
    @SerializedName("sort")
    var sort: JsonElement = Gson().toJsonTree(SortModel())
) {
    data class SortModel(
        @SerializedName("prop")
        val prop: String = "id",
        @SerializedName("order")
        val order: String = "desc"
    )
}
