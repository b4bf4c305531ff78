/*
 * Mutable holder for a review's banner image, reviewed product, text content and attached images;
 * every field starts null.
 */
package com.cyvolia.parentinghubdemo.utils.components.models

import com.cyvolia.parentinghubdemo.utils.components.models.product.ProductModel
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ReviewImage

data class CreateReviewModel(
    var bannerImage: String? =null,

    var product: ProductModel? =null,

    var reviewContent: String? =null,

    var reviewImage: List<ReviewImage>?=null


)
