/*
 * Sends a user's topics to the repository and reports the outcome as LiveData moving from loading
 * to success or error. insertTopics wraps the call in a switchMap over reloadTrigger, so each
 * value set by refresh() or posted after a socket timeout sends the same topics again. On success
 * it carries the whole response body, not just a data field.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.article.input.MetaKeywordsModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse

import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers

class CategoriesViewModel : ViewModel() {
    private val repository = Repository()
    /**
     * Seeded in init so the request runs as soon as the returned LiveData gains an observer.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()

    init {
        refresh()
    }

    fun insertTopics(
        token: String?,
        userTopics: String?
    ): LiveData<Resource<ServiceResponse<MetaKeywordsModel>>> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val response = repository.insertTopics(token, userTopics)
                    if (response != null && response.isSuccessful && response.body()?.error == false) {
                        emit(Resource.success(response.body()))
                    } else {
                        emit(Resource.error(response?.body()?.message ?: "Terjadi Kesalahan!"))
                    }
                } catch (exception: Exception) {
                    // A timeout re-triggers the request instead of reporting an error
                    if (exception is SocketTimeoutException) {
                        // postValue is needed here because this block runs on Dispatchers.IO. No
                        // error is emitted, so observers stay on loading until a later attempt
                        // finishes.
                        reloadTrigger.postValue(true)
                    } else {
                        emit(Resource.error("Terjadi Kesalahan!"))
                    }
                }
            }
        }
    }

    fun refresh() {
        reloadTrigger.value = true
    }
}
