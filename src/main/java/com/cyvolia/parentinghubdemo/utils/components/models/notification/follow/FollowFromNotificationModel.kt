/*
 * Describes the profile of the user who set off a follow notification, as Gson reads it from JSON.
 * Each @SerializedName ties a snake_case key such as "avatar_img" or "no_telp" to a camelCase
 * property, and FollowNotificationModel nests this model as its from field.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.notification.follow

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key that is missing from the payload or sent as JSON null
 * yields null, and callers must check before use. Timestamps and dates stay raw strings. The
 * fields id, point, step, userLevel and userType are Int?, so they need whole numbers within Int
 * range.
 */
data class FollowFromNotificationModel(
    @SerializedName("about")
    val about: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("avatar_img")
    val avatarImg: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("date_birth")
    val dateBirth: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("facebook")
    val facebook: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("instagram")
    val instagram: String?,
    @SerializedName("last_active")
    val lastActive: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("no_telp")
    val noTelp: String?,
    @SerializedName("point")
    val point: Int?,
    @SerializedName("postal_code")
    val postalCode: String?,
    @SerializedName("province")
    val province: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("step")
    val step: Int?,
    @SerializedName("story")
    val story: String?,
    @SerializedName("sub_district")
    val subDistrict: String?,
    @SerializedName("twitter")
    val twitter: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("user_level")
    val userLevel: Int?,
    @SerializedName("user_type")
    val userType: Int?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("village")
    val village: String?
)
