package com.cyvolia.parentinghubdemo.utils.components.models.reviews.user

import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ProductReview

/**
 * A user's reviews have the fields of a product's reviews.
 */
typealias ReviewByUserModel = ProductReview
