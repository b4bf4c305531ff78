/*
 * Creates a new ArticleDataSource, with the shared token and CompositeDisposable, each time Paging
 * requests a source. It posts the source to articleLiveDataSource so observers can follow its
 * state and call retry.
 */
package com.cyvolia.parentinghubdemo.utils.components.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticleListModel

import io.reactivex.disposables.CompositeDisposable

class ArticleDataSourceFactory(private val token : String?,private val compositeDisposable: CompositeDisposable) :
    DataSource.Factory<Int, ArticleListModel>() {
    val articleLiveDataSource = MutableLiveData<ArticleDataSource>()

    override fun create(): DataSource<Int, ArticleListModel> {
        val articleDataSource = ArticleDataSource(token,compositeDisposable)

        articleLiveDataSource.postValue(articleDataSource)
        return articleDataSource
    }
}
