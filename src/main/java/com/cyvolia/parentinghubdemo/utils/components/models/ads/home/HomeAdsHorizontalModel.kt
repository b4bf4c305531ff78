/*
 * Pairs a nullable id with a nullable Int image for a horizontal home ad.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.ads.home

data class HomeAdsHorizontalModel (
    val id:Int?,
    val image:Int?
)
