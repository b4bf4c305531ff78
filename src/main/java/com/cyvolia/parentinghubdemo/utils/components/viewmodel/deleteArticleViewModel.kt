/*
 * Runs the repository's article delete on the IO dispatcher and hands back its Retrofit response,
 * possibly null, as LiveData with no loading or error wrapping.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.article.detail.ArticleDetailModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse

import kotlinx.coroutines.Dispatchers

import retrofit2.Response

class deleteArticleViewModel: ViewModel() {
    private val repository = Repository()
    fun deleteArticle(token: String, article_id: Int): LiveData<Response<ServiceResponse<ArticleDetailModel>>?> {
        // The request starts only once the returned LiveData gains an active observer, and the
        // response is emitted without any status check.
        return liveData(Dispatchers.IO) {
            val response =  repository.deleteArticle(token,article_id)
            emit(response)
        }
    }
}
