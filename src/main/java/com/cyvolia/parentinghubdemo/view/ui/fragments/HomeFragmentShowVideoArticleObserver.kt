/*
 * Observes an article-list result and unwraps Resource, Retrofit body and ServiceResponse in turn
 * with safe calls, so any missing layer yields null.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import androidx.lifecycle.Observer

import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticleListModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse

import retrofit2.Response

class HomeFragmentShowVideoArticleObserver :
    Observer<Resource<Response<ServiceResponse<List<ArticleListModel>>>>> {
    override fun onChanged(t: Resource<Response<ServiceResponse<List<ArticleListModel>>>>?) {
        t?.data?.body()?.data.let {

        }
    }
}
