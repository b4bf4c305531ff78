/*
 * Pairs a category id with its parent id; both stay nullable but default to 0.
 */
package com.cyvolia.parentinghubdemo.utils.components.models

import com.google.gson.annotations.SerializedName

data class UserTopics (
    @SerializedName("category_id")
    var categoryId: Int?=0,

    @SerializedName("parent_id")
    var parentId: Int?=0

)
