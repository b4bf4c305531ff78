/*
 * Holds a voucher author's profile as Gson reads it from JSON, and every field is left null when
 * its key is absent.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.voucher

import com.google.gson.annotations.SerializedName

data class CreatedBy(
    @SerializedName("avatar_img")
    val avatarImg: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("username")
    val username: String?
)
