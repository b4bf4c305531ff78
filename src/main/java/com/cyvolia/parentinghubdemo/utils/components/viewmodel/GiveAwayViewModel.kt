/*
 * Wraps three network calls as LiveData streams of Resource states that all re-run whenever
 * reloadTrigger is set. Each request method returns a switchMap over the trigger, and each
 * emission starts a fresh liveData block on the IO dispatcher. That block emits loading, then
 * success or error depending on HTTP success and the body's error flag. The init block sets the
 * trigger so the first observer starts the call at once, and refresh() sets it again to repeat
 * every request currently observed.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.google.gson.JsonElement
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import kotlinx.coroutines.Dispatchers

class GiveAwayViewModel : ViewModel() {
    // Setting a value re-runs every request built on top of this trigger
    private val reloadTrigger = MutableLiveData<Boolean>()

    /**
     * Without this initial value, switchMap would not run its block, and nothing would load until
     * refresh() is called.
     */
    init {
        refresh()
    }
    fun tryAndReview(
        token: String?,
        page: Int?,
        perPage: Int?,
        sort: String?,
        type: String?,
        condition: String?
    ) = Transformations.switchMap(reloadTrigger) {
        liveData(Dispatchers.IO) {
            emit(Resource.loading())
            try {
                val response = Repository().tryAndReview(token, page, perPage, sort, type, condition)
                // Both checks must pass: the HTTP call must succeed and the body's error flag must
                // be exactly false. A null body yields null, not false, so it falls through to the
                // error branch with the fallback message.
                if (response?.isSuccessful == true) {
                    if (response.body()?.error == false) {
                        emit(Resource.success(response.body()?.data))
                    } else {
                        emit(Resource.error(response.body()?.message ?: "An error occurred!"))
                    }
                } else {
                    // A non-2xx reply uses the raw error body text as its message; a null response
                    // also lands here with the fallback text.
                    emit(Resource.error(response?.errorBody()?.string() ?: "An error occurred!"))
                }
            } catch (ex: Exception) {
                // Catching here turns a thrown call into an error state, so observers do not stay
                // stuck on loading.
                ex.printStackTrace()
                emit(Resource.error(ex.message ?: "An error occurred!"))
            }
        }
    }

    fun registerTryAndReview(
        token: String?,
        body: JsonElement?
    ) = Transformations.switchMap(reloadTrigger) {
        liveData(Dispatchers.IO) {
            emit(Resource.loading())
            try {
                val response = Repository().registerTryAndReview(token, body)
                if (response?.isSuccessful == true) {
                    if (response.body()?.error == false) {
                        // Unlike the other two requests, success carries the whole body rather
                        // than its data field.
                        emit(Resource.success(response.body()))
                    } else {
                        emit(Resource.error(response.body()?.message ?: "An Error Occurred!"))
                    }
                } else {
                    emit(Resource.error(response?.errorBody()?.string() ?: "An Error Occurred!"))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                emit(Resource.error(ex.message ?: "An Error Occurred!"))
            }
        }
    }

    fun showTryAndReviewDetail(token: String?, slug: String?) = Transformations.switchMap(reloadTrigger) {
        liveData(Dispatchers.IO) {
            emit(Resource.loading())
            try {
                val response = Repository().showTryAndReviewDetail(token, slug)
                if (response?.isSuccessful == true) {
                    if (response.body()?.error == false) {
                        emit(Resource.success(response.body()?.data))
                    } else {
                        emit(Resource.error(response.body()?.message ?: "An error occurred!"))
                    }
                } else {
                    emit(Resource.error(response?.errorBody()?.string() ?: "An error occurred!"))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                emit(Resource.error(ex.message ?: "An error occurred!"))
            }
        }
    }

    fun refresh() {
        // setValue must be called on the main thread; each observed switchMap then cancels its old
        // block and starts a new request.
        reloadTrigger.value = true
    }
}
