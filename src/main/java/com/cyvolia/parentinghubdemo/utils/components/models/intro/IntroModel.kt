/*
 * One intro page: a title, a description and an image given as an Int.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.intro

data class IntroModel(
    val title: String?,
    val description: String?,
    val introImage: Int?
)
