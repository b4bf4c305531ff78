/*
 * Optional id and title with an untyped item list, empty unless set.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.search

data class SearchCategory(
    var id: Int? = null,
    var title: String? = null,
    var data: List<Any>? = emptyList()
)
