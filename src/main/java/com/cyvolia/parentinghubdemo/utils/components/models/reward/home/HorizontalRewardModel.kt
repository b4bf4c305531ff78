/*
 * Reward name, category and timestamp, with optional URL and integer images.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.reward.home

data class HorizontalRewardModel (
    val urlImage: String?,
    val rewardName: String,
    val rewardCategory: String,
    val rewardTimeStamp: String,
    val image: Int?,
)
