/*
 * Builds a fresh ArticleByCategoryDataSource each time Paging asks for one, all sharing the same
 * slug and CompositeDisposable. It publishes each instance so observers can reach its state and
 * retry.
 */
package com.cyvolia.parentinghubdemo.utils.components.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticleListModel

import io.reactivex.disposables.CompositeDisposable

class ArticleByCategoryDataSourceFactory(private val slug : String?,private val compositeDisposable: CompositeDisposable) :
    DataSource.Factory<Int, ArticleListModel>() {
    val articleByCategoryLiveDataSource = MutableLiveData<ArticleByCategoryDataSource>()

    override fun create(): DataSource<Int, ArticleListModel> {
        val articleByCategoryDataSource = ArticleByCategoryDataSource(slug,compositeDisposable)

        // postValue delivers on the main thread later, so observers may see the new source after
        // create returns.
        articleByCategoryLiveDataSource.postValue(articleByCategoryDataSource)
        return articleByCategoryDataSource
    }
}
