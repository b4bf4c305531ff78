/*
 * Mutable child record with name, birthday and gender, each nullable and null by default.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.giveaway

data class TRKidsModel(
    var name: String? = null,
    var birthDay: String? = null,
    var gender: String? = null
)
