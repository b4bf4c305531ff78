/*
 * Sends a user token and an FCM token through the repository and exposes the outcome as LiveData
 * of Resource states. Each value set on reloadTrigger reruns the request on the IO dispatcher,
 * emitting loading and then success or error; init sets the trigger so the first observer gets a
 * run.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers

class FCMViewModel : ViewModel() {
    internal val repository = Repository()

    internal val reloadTrigger = MutableLiveData<Boolean>()

    init {
        refresh()
    }

    /**
     * Each call builds a new LiveData whose request runs while it is observed and again after
     * every trigger value.
     */
    fun insertFCMToken(token:String?,fcmToken: String?): LiveData<Resource<String>> = reloadTrigger.switchMap {
        liveData(Dispatchers.IO) {
            emit(Resource.loading())
            try {
                val request = repository.insertFCMToken(token,fcmToken)
                if (request != null && request.isSuccessful) {
                    // A successful HTTP response still emits an error unless the body's error flag
                    // is false, so a missing body gives the fallback message.
                    if (request.body()?.error == false) {
                        emit(Resource.success( request.body()?.message))
                    } else {
                        emit(Resource.error(request.body()?.message ?: "Terjadi Kesalahan"))
                    }
                } else {
                    emit(Resource.error(request?.body()?.message ?: "Terjadi Kesalahan"))
                }
            } catch (e: Exception) {
                // A timeout emits nothing more, so loading stays the latest state until the
                // retried run emits.
                if (e is SocketTimeoutException) {
                    // Re-fire the trigger so the request is retried
                    reloadTrigger.postValue(true)
                } else {
                    emit(Resource.error("Terjadi Kesalahan"))
                }
            }
        }

    }

    fun refresh() {
        // This uses setValue, so it must be called on the main thread, while the retry path uses
        // postValue from the IO thread.
        reloadTrigger.value = true
    }
}
