/*
 * Immutable store entry: id, integer image, title and link address.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.store

data class StoreModel(
    val id: Int?,
    val image: Int?,
    val title: String?,
    val storeUrl: String?
)
