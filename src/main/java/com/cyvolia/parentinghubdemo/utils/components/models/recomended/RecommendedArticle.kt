package com.cyvolia.parentinghubdemo.utils.components.models.recomended

import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticleListModel

/**
 * A recommended article has the fields of an article in the list.
 */
typealias RecommendedArticle = ArticleListModel
