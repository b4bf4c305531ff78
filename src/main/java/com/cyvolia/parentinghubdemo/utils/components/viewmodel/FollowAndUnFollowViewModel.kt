/*
 * Wraps follow and unfollow network calls from a shared repository in observable LiveData that
 * reports loading, then success or error. Each request function builds a switchMap over its own
 * Boolean trigger. Whenever that trigger gets a value while the result is observed, a fresh IO
 * coroutine calls the repository and emits states. The constructor sets both triggers through
 * refresh, so a newly observed request starts at once without a separate call. A timeout posts to
 * the matching trigger, which restarts that request.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.profile.following.FollowingModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse

import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers

import retrofit2.Response

class FollowAndUnFollowViewModel : ViewModel() {
    val repository = Repository()
    /**
     * Any value set here re-runs every follow switchMap built on it, so one timeout retries every
     * observed follow request. Unfollow requests have their own trigger, so a retry never reverses
     * the user's choice.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()
    private val unFollowTrigger = MutableLiveData<Boolean>()

    init {
        refresh()
    }

    /**
     * A response counts as success only when it is non-null, HTTP-successful and its body's error
     * flag is not true. A body with error set becomes an error state carrying the body message, or
     * a fixed fallback text when that message is null.
     */
    fun requestFollow(token: String?, username: String?): LiveData<Resource<Response<ServiceResponse<FollowingModel>>>> =
        Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading(data = null))
                try {
                    val response = repository.requestFollow(token, username)
                    if(response?.isSuccessful == true) {
                        if( response.body()?.error == true) {
                            emit(
                                Resource.error(
                                    message = response.body()?.message ?: "Terjadi Kesalahan",
                                    data = null
                                )
                            )
                        } else {
                            emit(Resource.success(data = response))
                        }
                    } else {
                        emit(
                            Resource.error(
                                message = response?.body()?.message ?: "Terjadi Kesalahan",
                                data = null
                            )
                        )
                    }
                } catch (e:Exception){
                    // Exceptions become error states instead of escaping the coroutine. The error
                    // is emitted before any timeout retry is posted, so the observer sees it
                    // first.
                    emit(Resource.error(message = e.message ?: "Terjadi Kesalahan", data = null))
                    // Retry the request after a timeout
                    if(e is SocketTimeoutException) reloadTrigger.postValue(true)
                }
            }
        }

    fun requestUnFollow(token: String?, username: String?): LiveData<Resource<Response<ServiceResponse<FollowingModel>>>> =
        Transformations.switchMap(unFollowTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading(data = null))
                try {
                    val response = repository.requestUnFollow(token, username)
                    if(response?.isSuccessful == true) {
                        if( response.body()?.error == true) {
                            emit(
                                Resource.error(
                                    message = response.body()?.message ?: "Terjadi Kesalahan",
                                    data = null
                                )
                            )
                        } else {
                            emit(Resource.success(data = response))
                        }
                    } else {
                        // Unlike the follow branch, a failed HTTP response here reports the HTTP
                        // status message rather than a message from the body.
                        emit(
                            Resource.error(
                                message = response?.message() ?: "Terjadi Kesalahan",
                                data = null
                            )
                        )
                    }
                } catch (e:Exception){
                    emit(Resource.error(message = e.message ?: "Terjadi Kesalahan", data = null))
                    // Retry the request after a timeout
                    if(e is SocketTimeoutException) unFollowTrigger.postValue(true)
                }
            }
        }


    /**
     * Uses setValue rather than postValue, so it must run on the main thread. Setting true again
     * re-fires every observed follow and unfollow request, even though the value does not change.
     */
    fun refresh() {
        reloadTrigger.value = true
        unFollowTrigger.value = true
    }

}
