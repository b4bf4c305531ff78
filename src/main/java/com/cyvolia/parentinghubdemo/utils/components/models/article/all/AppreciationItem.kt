/*
 * Gson model for an appreciation's icon string and name, both nullable.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.article.all

import com.google.gson.annotations.SerializedName

data class AppreciationItem(

	@SerializedName("icon")
	val icon: String?,

	@SerializedName("name")
	val name: String?
)
