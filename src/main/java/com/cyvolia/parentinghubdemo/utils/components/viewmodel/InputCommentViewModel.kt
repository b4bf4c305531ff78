/*
 * Sends a new comment through the repository and reports the outcome as LiveData that moves from
 * loading to success or error. inputComment switch-maps a shared trigger into an IO-dispatched
 * liveData block. Each value refresh puts on the trigger therefore runs the insert again for every
 * observed result. A comment counts as posted only when the HTTP status is successful and the
 * body's error flag is false.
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
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse


import kotlinx.coroutines.Dispatchers

import retrofit2.Response

class InputCommentViewModel : ViewModel() {

    private val reloadTrigger = MutableLiveData<Boolean>()
    val repository = Repository()

    init {
       refresh()
    }

    /**
     * The init refresh means observing the result inserts the comment at once. Every refresh
     * inserts it again; a failure, a timeout included, is reported and not resent.
     */
    fun inputComment(token: String, article_id: Int, parent_id: Int, comment: String): LiveData<Resource<Response<ServiceResponse<CommentListModel>>>> = Transformations.switchMap(reloadTrigger) {
        liveData(Dispatchers.IO) {
            emit(Resource.loading())
            try {
                val response = repository.insertComment(token, article_id,parent_id,comment)
                // When the repository returns null, nothing follows the loading emit, so observers
                // stay in the loading state.
                if (response != null) {
                    if (response.isSuccessful){
                        // A missing body or a null error flag fails this check, so it is reported
                        // as an error rather than success.
                        if (response.body()?.error == false){
                            emit(Resource.success(response))
                        }else{
                            // The service reports the failure in its body message, and an absent
                            // message becomes the text "null".
                            emit(Resource.error(response.body()?.message.toString()))
                        }
                    }else{
                        emit(Resource.error(response.body()?.message.toString()))
                    }
                }
            } catch (e: Exception) {
                // Exceptions are reported by message and not rethrown; an exception without a
                // message yields "null".
                emit(Resource.error(e.message.toString()))
            }
        }
    }

    fun refresh() {
        // Uses setValue, so it must be called on the main thread, and each call repeats the
        // insert.
        reloadTrigger.value = true
    }

}
