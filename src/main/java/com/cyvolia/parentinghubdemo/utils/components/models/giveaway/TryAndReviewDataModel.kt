package com.cyvolia.parentinghubdemo.utils.components.models.giveaway

/**
 * A give-away's detail has the fields of its list item.
 */
typealias TryAndReviewDataModel = TryAndReviewModel
