/*
 * Callback through which a list row reports a like tap at its adapter position.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.article

interface ArticleItemClick {
    fun onLikeItemClicked(position: Int)
}
