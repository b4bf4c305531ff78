/*
 * Wraps a multipart upload through the repository in LiveData that emits a loading resource and
 * then a success or error one. A trigger LiveData, set once at construction and again by refresh,
 * reruns the upload through switchMap for whoever observes the returned LiveData.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.article.input.StimulateUploadFilesResponse
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource

import kotlinx.coroutines.Dispatchers

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

class StimulateUploadViewModel: ViewModel() {
    val repository = Repository()
    /**
     * Each value set here, even the same true again, makes switchMap build a fresh liveData block
     * and so repeat the upload.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()

    init {
        refresh()
    }
    fun stimulateUpload(token: RequestBody, files: MultipartBody.Part, ckToken: RequestBody): LiveData<Resource<Response<StimulateUploadFilesResponse>>> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val response = repository.stimulateUpload(token, files, ckToken)
                    if (response != null && response.isSuccessful) {
                        // An HTTP success still counts as an error unless the body reports error
                        // == false; a missing body also lands in the error branch.
                        if (response.body()?.error == false) {
                            emit(Resource.success(response))
                        } else {
                            emit(Resource.error(response.body()?.message.toString()))
                        }
                    } else {
                        // When the response or its message is null, toString yields the text
                        // "null" as the error message.
                        emit(Resource.error(response?.body()?.message.toString()))
                    }
                } catch (e: Exception) {
                    emit(Resource.error(e.message.toString()))
                }
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun refresh() {
        reloadTrigger.value = true
    }

}
