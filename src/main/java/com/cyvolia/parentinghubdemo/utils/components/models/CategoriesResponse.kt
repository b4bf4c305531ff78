package com.cyvolia.parentinghubdemo.utils.components.models

import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

/**
 * API response that carries the category list next to the fields from BaseApiResponse.
 */
data class CategoriesResponse(
    val data: List<CategoriesModel>
):BaseApiResponse()
