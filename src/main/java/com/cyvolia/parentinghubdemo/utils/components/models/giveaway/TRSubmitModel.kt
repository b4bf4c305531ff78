/*
 * Gson maps this class to and from JSON, with each annotated property tied to its snake_case key.
 * The nested user and giveaway models become nested objects, and children becomes an array.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.giveaway

import com.google.gson.annotations.SerializedName

/**
 * The reason property is read and written under the JSON key "information", not "reason".
 */
data class TRSubmitModel(

    @SerializedName("user")
    var user: User?=null,

    @SerializedName("giveaway")
    var giveaway: Giveaway?=null,

    @SerializedName("information")
    var reason: String?=null,

    @SerializedName("children")
    var children: List<Children>?=null,

    @SerializedName("phone_number")
    var number:String? = null,

    @SerializedName("address")
    var address: String? = null

){
    data class User(
        @SerializedName("instagram")
        var instagram: String? = null
    )

    data class Giveaway(
        @SerializedName("id")
        var id: String? = null
    )

    /**
     * id has no annotation, so Gson uses the key "id". Being a non-null Int, it is written as 0
     * when never set.
     */
    data class Children(
        var id:Int=0,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("date_of_birth")
        var dateOfBirth: String? = null,
        @SerializedName("gender")
        var gender: String? = null
    )
}
