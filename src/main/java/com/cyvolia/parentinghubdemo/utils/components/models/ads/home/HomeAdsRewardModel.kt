/*
 * Gson model of one reward ad, mapping snake_case JSON keys such as body_description onto Kotlin
 * properties.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.ads.home

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Kotlin adds a no-arg constructor, so Gson keeps these defaults
 * for absent keys; explicit JSON nulls still become null.
 */
data class HomeAdsRewardModel(

    @SerializedName("id")
    val id:Int?=0,
    @SerializedName("title")
    val title:String?="",
    @SerializedName("banner")
    val banner:String?="",
    @SerializedName("body_description")
    val bodyDescription:String?="",
    @SerializedName("hook")
    val hook:String?="",
    @SerializedName("location")
    val location:String?="",
    @SerializedName("status")
    val status:String?="",
)
