/*
 * Carries one voucher entry from a voucher list response, with its author nested as CreatedBy and
 * its to_users object as ToUsers.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.voucher

import com.google.gson.annotations.SerializedName

/**
 * The start and expiry dates stay as raw strings, so any parsing or comparison happens wherever
 * they are read.
 */
data class Data(
    @SerializedName("content")
    val content: String?,
    @SerializedName("created_by")
    val createdBy: CreatedBy?,
    @SerializedName("date_expired")
    val dateExpired: String?,
    @SerializedName("date_start")
    val dateStart: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("to_users")
    val toUsers: ToUsers?,
    @SerializedName("url_qrcode")
    val urlQrcode: String?,
    @SerializedName("voucher_code")
    val voucherCode: String?
)
