/*
 * Loads one page of a user's reviews as a LiveData of Resource: first loading, then success with
 * the data list or error with a message. A trigger LiveData, set in init, drives switchMap, so
 * each refresh reruns the request with the arguments first given.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.reviews.user.ReviewByUserModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource

import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers

class ReviewViewModel : ViewModel() {
    val repository = Repository()
    // Keep the reload trigger
    val reloadTrigger = MutableLiveData<Boolean>()
    init {
        // Initially, load data
        refresh()
    }

    fun getReviewByUserData(
        token: String?,
        username: String?,
        page: Int?,
        perpage: Int? = 0,
        sort: String?
    ): LiveData<Resource<List<ReviewByUserModel>>> {
        // Every call returns a new LiveData that keeps its own token, page and sort. Because init
        // already set the trigger, the request starts as soon as it is observed.
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val response = repository.getReviewByUserData(token = token, username = username, page = page, perpage = perpage, sort =  sort)
                    if (response!= null && response.isSuccessful) {
                        val body = response.body()
                        // A null body fails this check, since null is not false, so it lands in
                        // the error branch.
                        if (body?.error == false) {
                            emit(Resource.success(body.data))
                        } else {
                            val errorMsg = body?.message ?: "Terjadi Kesalahan"
                            emit(Resource.error(errorMsg))
                        }
                    } else {
                        // Retrofit gives no body for unsuccessful responses, so this usually falls
                        // back to the fixed message.
                        val errorMsg = response?.body()?.message ?: "Terjadi Kesalahan"
                        emit(Resource.error(errorMsg))
                    }
                } catch (e: Exception) {
                    // On timeout nothing is emitted; observers keep seeing loading until the
                    // reposted trigger starts a new request.
                    if (e is SocketTimeoutException) {
                        // Retry by triggering reload
                        reloadTrigger.postValue(true)
                    } else {
                        // Emit error resource
                        emit(Resource.error(e.message ?: "Terjadi Kesalahan"))
                    }
                }
            }
        }
    }

    // Function to trigger data reload
    fun refresh() {
        // setValue needs the main thread; the retry path uses postValue because it runs on IO.
        reloadTrigger.value = true
    }

}
