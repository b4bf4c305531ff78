/*
 * Fetches a page of commented articles through Repository on the IO dispatcher and exposes the
 * outcome as LiveData of Resource values. A private reloadTrigger drives it: init sets it once,
 * refresh sets it again, and each new value makes switchMap start a fresh liveData block that
 * emits loading and then success or error. A timeout posts to the trigger, so the request repeats
 * with the same arguments.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cyvolia.parentinghubdemo.utils.components.models.comment.CommentListModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceListResponse
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import java.net.SocketTimeoutException

class GetAllArticlesCommentedViewModel : ViewModel() {

    private val repository = Repository()
    private val reloadTrigger = MutableLiveData<Boolean>()

    init {
        refresh()
    }

    fun requestCommentedArticle(
        token: String?,
        perPage: Int?,
        page: Int?,
        id: Int?,
        sort: String?
    ): LiveData<Resource<Response<ServiceListResponse<CommentListModel>>>> {

        // switchMap keeps only the block for the latest trigger value, so observers see just the
        // newest request's emissions.
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val response = repository.requestCommentedArticle(token, perPage, page, id, sort)
                    // A null response matches the else branch and emits nothing after loading.
                    when (response?.isSuccessful) {
                        true -> {
                            // An HTTP success can still carry an error flag in the body; a null
                            // message becomes the text "null" through toString.
                            if (response.body()?.error == true) {
                                emit(Resource.error(response.body()?.message.toString()))
                            } else {
                                emit(Resource.success(response))
                            }
                        }
                        false -> emit(Resource.error(response.message()))
                        else -> {}
                    }
                } catch (e: Exception) {
                    emit(Resource.error(e.message.toString()))
                    // retry automatically when the request timed out
                    if (e is SocketTimeoutException){
                        // postValue is needed here because this runs on an IO thread, where
                        // setting value directly would throw.
                        reloadTrigger.postValue(true)
                    }
                }
            }
        }
    }

    fun refresh() {
        reloadTrigger.value = true
    }
}
