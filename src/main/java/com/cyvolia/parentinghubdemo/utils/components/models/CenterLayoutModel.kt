package com.cyvolia.parentinghubdemo.utils.components.models

/**
 * Holds an Int image value, which defaults to 0, and optional title and content text.
 */
data class CenterLayoutModel(
     var image: Int? = 0,
     var title: String? = null,
     var content: String? = null,
)
