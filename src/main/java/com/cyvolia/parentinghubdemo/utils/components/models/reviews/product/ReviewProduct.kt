package com.cyvolia.parentinghubdemo.utils.components.models.reviews.product

import com.cyvolia.parentinghubdemo.utils.components.models.product.ProductModel

/**
 * A product named in a review has the fields of the products list.
 */
typealias ReviewProduct = ProductModel
