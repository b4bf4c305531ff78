/*
 * Plain data holder pairing an integer image value with title and timestamp text.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.reward.all

data class LinearRewardModel(
    val Image: Int,
    val Title: String,
    val TimeStamp: String,
)
