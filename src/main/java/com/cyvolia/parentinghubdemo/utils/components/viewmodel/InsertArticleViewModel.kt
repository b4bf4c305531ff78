/*
 * Exposes two repository calls, article insert and meta keyword fetch, as LiveData streams of
 * Resource states for the UI. Both results are switch-mapped from one shared reload trigger, so
 * setting it re-runs every observed request. Each run emits loading first, then success or error.
 * Success needs both an HTTP success and an `error` flag that is exactly false.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.article.input.InsertArticleResponse
import com.cyvolia.parentinghubdemo.utils.components.models.article.input.MetaKeywordsModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse

import kotlinx.coroutines.Dispatchers

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

class InsertArticleViewModel : ViewModel() {
    val repository = Repository()
    /**
     * Holds only the reload signal; its Boolean value is never read, and setting it is what starts
     * the requests.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()

    init {
        // Sets the trigger in the constructor, so a returned LiveData starts its request as soon
        // as it gains an active observer.
        refresh()
    }

    fun insertArticle(
        token: RequestBody?,
        title: RequestBody?,
        categories: RequestBody?,
        seoTitle: RequestBody?,
        excerpt: RequestBody?,
        body: RequestBody?,
        image: MultipartBody.Part?,
        sideImage: MultipartBody.Part?,
        thumbnailImage: MultipartBody.Part?,
        slug: RequestBody?,
        metaDescription: RequestBody?,
        metaKeywords: RequestBody?,
        status: RequestBody?,
    ): LiveData<Resource<Response<InsertArticleResponse>>> {
        // Each call returns a new LiveData; a later refresh() sends the same captured parts to the
        // server again.
        return Transformations.switchMap(reloadTrigger) {
            // The block runs on the IO dispatcher while the LiveData has an active observer.
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val data = repository.insertArticle(
                        token,
                        title,
                        categories,
                        seoTitle,
                        excerpt,
                        body,
                        image,
                        sideImage,
                        thumbnailImage,
                        slug,
                        metaDescription,
                        metaKeywords,
                        status
                    )
                    // A failed Retrofit response normally has a null body(), so the message passed
                    // here becomes the text "null".
                    if (data == null || !data.isSuccessful) {
                        emit(Resource.error(data?.body()?.message.toString()))
                    } else {
                        val body = data.body()
                        // A null body, or error set to true, counts as failure even on HTTP
                        // success.
                        if (body?.error == false) {
                            emit(Resource.success(data))
                        } else {
                            emit(Resource.error(data.body()?.message.toString()))
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the repository ends as an error state instead of being
                    // rethrown.
                    emit(Resource.error(e.message.toString()))
                }
            }
        }
    }

    fun getMetaKeywords(
        token: String?,
        total: Int?,
        sort: String?
    ): LiveData<Resource<Response<ServiceResponse<List<MetaKeywordsModel>>>>> {
        // Follows the same loading, success and error steps as insertArticle, with the same rules.
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val data = repository.getMetaKeywords(token, total, sort)
                    if (data == null || !data.isSuccessful) {
                        emit(Resource.error(data?.body()?.message.toString()))
                    } else {
                        val body = data.body()
                        if (body?.error == false) {
                            emit(Resource.success(data))
                        } else {
                            emit(Resource.error(data.body()?.message.toString()))
                        }
                    }
                } catch (e: Exception) {
                    emit(Resource.error(e.message.toString()))
                }
            }
        }
    }


    /**
     * Call from the main thread, because LiveData value assignment expects it.
     */
    fun refresh() {
        reloadTrigger.value = true
    }
}
