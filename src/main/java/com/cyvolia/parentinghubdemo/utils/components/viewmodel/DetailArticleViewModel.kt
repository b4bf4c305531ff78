/*
 * Exposes article detail by slug, article detail by id, the owner's article detail and an article
 * like as LiveData streams of Resource states, each fetched from Repository on the IO dispatcher.
 * Each method wraps a liveData builder in switchMap over a trigger, so every new trigger value
 * restarts the request, which emits loading and then success or error. The three reads share
 * reloadTrigger, which refresh sets and a socket timeout re-posts. The like uses its own
 * likeTrigger.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cyvolia.parentinghubdemo.utils.components.models.article.detail.ArticleDetailModel
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.brand.Brand
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import java.net.SocketTimeoutException

class DetailArticleViewModel : ViewModel() {

    private val repository: Repository = Repository()

    // Every request but the like re-runs when this is set; a socket timeout sets it to retry.
    private val reloadTrigger = MutableLiveData<Boolean>()
    // The like has its own trigger, so a refresh or another request's retry never sends it again.
    private val likeTrigger = MutableLiveData(true)

    init {
        // Without this, reloadTrigger holds no value and none of the three reads would run until
        // refresh is called.
        refresh()
    }

    /**
     * Each call returns a new LiveData, so callers should observe one result rather than calling
     * again for each update.
     */
    fun getArticleDetail(token: String?, slug: String?): LiveData<Resource<ArticleDetailModel>> =
        Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val response = repository.getArticleDetail(token, slug)
                    // Success needs both a 2xx status and error == false in the body.
                    if (response?.isSuccessful == true && response.body()?.error == false) {
                        emit(Resource.success(response.body()?.data))
                    } else {
                        // If the body or its message is null, toString yields the text "null" as
                        // the error message.
                        emit(Resource.error(response?.body()?.message.toString()))
                    }
                } catch (exception: Exception) {
                    emit(Resource.error(exception.message.toString()))
                    // postValue is used because this block runs on the IO thread. The error is
                    // emitted first, and then the retry emits loading again.
                    if (exception is SocketTimeoutException) reloadTrigger.postValue(true)
                }
            }
        }

    fun getArticleDetailById(
        id: Int?,
        token: String?
    ): LiveData<Resource<Response<ServiceResponse<ArticleDetailModel>>>> =
        Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val response = repository.getArticleDetailById(id, token)
                    if (response?.isSuccessful == true && response.body()?.error == false) {
                        // On success the whole Retrofit response is passed on rather than the body
                        // data, so the caller reads status and body itself.
                        emit(Resource.success(response))
                    } else {
                        emit(Resource.error(response?.body()?.message.toString()))
                    }
                } catch (exception: Exception) {
                    emit(Resource.error(exception.message.toString()))
                    if (exception is SocketTimeoutException) reloadTrigger.postValue(true)
                }
            }
        }

    fun likeArticle(
        token: String?,
        articleId: Int?,
        appreciationId: Int?
    ): LiveData<Resource<ServiceResponse<Brand>>> =
        Transformations.switchMap(likeTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val response = repository.likeArticle(token, articleId, appreciationId)
                    if (response?.isSuccessful == true && response.body()?.error == false) {
                        emit(Resource.success(response.body()))
                    } else {
                        // The like falls back to a fixed message when the body or its message is
                        // null, unlike the first two reads.
                        val message = response?.body()?.message ?: "Terjadi Kesalahan"
                        emit(Resource.error(message))
                    }
                } catch (e: Exception) {
                    // On a timeout no error is emitted, so the stream stays at loading until the
                    // re-posted trigger restarts the block.
                    if (e is SocketTimeoutException) likeTrigger.postValue(true)
                    else emit(Resource.error("Terjadi Kesalahan"))
                }
            }
        }

    fun getOwnerArticleDetail(token: String?, slug: String?): LiveData<Resource<ArticleDetailModel>> =
        Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val response = repository.getOwnerArticleDetail(token, slug)
                    if (response?.isSuccessful == true && response.body()?.error == false) {
                        emit(Resource.success(response.body()?.data))
                    } else {
                        val message = response?.body()?.message ?: "Terjadi Kesalahan"
                        emit(Resource.error(message))
                    }
                } catch (e: Exception) {
                    // As with the like, a timeout emits nothing, but re-posting the shared trigger
                    // also restarts the other two reads if they are observed.
                    if (e is SocketTimeoutException) reloadTrigger.postValue(true)
                    else emit(Resource.error("Terjadi Kesalahan"))
                }
            }
        }

    fun refresh() {
        // This assigns value directly, so it must run on the main thread. LiveData emits on every
        // set, even of the same true, so each call restarts the reads.
        reloadTrigger.value = true
    }
}
