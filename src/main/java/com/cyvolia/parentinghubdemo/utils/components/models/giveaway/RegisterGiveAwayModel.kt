/*
 * Mutable holder for one giveaway registration. Every field is nullable and defaults to null, so
 * it can be filled in piece by piece.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.giveaway

data class RegisterGiveAwayModel(
    var instagramUsername: String? = null,
    var giveAwayId: Int? = null,
    var information: String? = null,
    var childrenNames: String? = null,
    var dateOfBirths: String? = null,
    var genders: String? = null,
    var phoneNumber: String? = null,
    var address: String? = null
)
