/*
 * Gson-mapped author record holding a name and avatar image, both of which may be null.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.slider.home

import com.google.gson.annotations.SerializedName

data class AuthorHome(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("avatar_img")
    val avatarImg: String? = ""
)
