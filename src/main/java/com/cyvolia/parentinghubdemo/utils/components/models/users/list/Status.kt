/*
 * Gson-mapped status holding a nullable id and name, both null by default.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.users.list

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null
)
