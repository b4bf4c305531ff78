/*
 * Lets recommended-article code use the article list's Appreciation type from this package.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.recomended

typealias Appreciation = com.cyvolia.parentinghubdemo.utils.components.models.article.all.Appreciation
