/*
 * Gson model of search results as three nullable lists of articles, users and product reviews,
 * reusing the article list, user list and product review models; a missing list stays null rather
 * than empty.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.search

import com.google.gson.annotations.SerializedName
import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticleListModel
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ProductReview
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.ListUsersModel

data class SearchModel(
    @SerializedName("articles")
    val articles: List<ArticleListModel>? = null,
    @SerializedName("users")
    val users: List<ListUsersModel>? = null,
    @SerializedName("reviews")
    val reviews: List<ProductReview>? = null
)
