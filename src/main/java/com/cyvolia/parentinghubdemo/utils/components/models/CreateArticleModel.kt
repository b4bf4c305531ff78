/*
 * Mutable holder for an article's text, images, categories, tags and SEO fields, which can be
 * filled in piece by piece from an empty instance.
 */
package com.cyvolia.parentinghubdemo.utils.components.models

/**
 * Only category starts as an empty list; every other property starts null.
 */
data class CreateArticleModel(

    var articleTitle:String?=null,

    var articleDescription:String?=null,

    var articleBannerImage:String?=null,

    var articleSideImage:String?=null,

    var articleThumbnailImage:String?=null,

    var articleContent:String?=null,

    var articleCategory: List<UserTopics>? = null,

    var articleTag: List<String>? = null,

    var articleSlug:String?=null,

    var articleMetaDescription:String?=null,

    var articleSeoTitle:String?=null,

    var category:ArrayList<CategoriesModel>? = ArrayList()


)
