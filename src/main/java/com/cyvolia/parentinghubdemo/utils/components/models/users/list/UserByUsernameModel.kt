/*
 * Gson model of a user profile fetched by username, covering contact and address fields, social
 * links, counters and the user's about and level entries. Every property is a nullable var
 * defaulting to null, so Kotlin also generates a no-argument constructor, and keys missing from
 * the JSON leave null in place. Several JSON names differ from the property names, such as no_telp
 * read into telephoneNum. point arrives as a String, while the total_ counters are Int.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.users.list

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.components.models.profile.UserLevel

/**
 * about and userLevel are parsed into the same type, since UserLevel is an alias of About. Fields
 * are var, so a screen can update one, such as followed, in place without copying the object.
 */
data class UserByUsernameModel(
    @SerializedName("about")
    var about: About? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("avatar_img")
    var avatarImg: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("cover_img")
    var coverImg: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("date_birth")
    var dateBirth: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("followed")
    var followed: Boolean? = null,
    @SerializedName("facebook")
    var facebook: String? = null,
    @SerializedName("fcm_token")
    var fcmToken: String? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("instagram")
    var instagram: String? = null,
    @SerializedName("last_active")
    var lastActive: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("no_telp")
    var telephoneNum: String? = null,
    @SerializedName("point")
    var point: String? = null,
    @SerializedName("postal_code")
    var postalCode: String? = null,
    @SerializedName("province")
    var province: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("step")
    var step: String? = null,
    @SerializedName("story")
    var story: String? = null,
    @SerializedName("sub_district")
    var subDistrict: String? = null,
    @SerializedName("total_articles")
    var totalArticles: Int? = null,
    @SerializedName("total_comments")
    var totalComments: Int? = null,
    @SerializedName("total_followed")
    var totalFollowed: Int? = null,
    @SerializedName("total_followers")
    var totalFollowers: Int? = null,
    @SerializedName("total_reviews")
    var totalReviews: Int? = null,
    @SerializedName("twitter")
    var twitter: String? = null,
    @SerializedName("updated_at")
    var updatedAt: String? = null,
    @SerializedName("user_level")
    var userLevel: UserLevel? = null,
    @SerializedName("user_type")
    var userType: String? = null,
    @SerializedName("username")
    var username: String? = null,
    @SerializedName("village")
    var village: String? = null
)
