/*
 * Immutable trophy entry: integer image, name and description, all nullable.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.trophy.profile

data class TrophyModel(
    val image: Int?,
    val name: String?,
    val description: String?
)
