/*
 * Fetches the caller's own Instagram posts through the repository and exposes them as LiveData of
 * Resource values. The trigger is set in init, so an observed result loads at once, and refresh
 * repeats the request for each observed result.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cyvolia.parentinghubdemo.utils.components.models.instagram.InstagramPost
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import kotlinx.coroutines.Dispatchers

class InstagramServiceViewModel : ViewModel() {

    private val repository = Repository()
    private val reloadTrigger = MutableLiveData<Boolean>()

    init {
        this.refresh()
    }

    fun getSelfInstagramPost(accessToken: String?, count: Int?): LiveData<Resource<List<InstagramPost>?>?> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                var errMsg = "Terjadi kesalahan mohon coba kembali"
                emit(Resource.loading())
                try {
                    val response = repository.getSelfInstagramPost(accessToken, count)
                    if (response != null && response.isSuccessful) {
                        // Only a meta code of exactly 200 counts as success. The emitted list is
                        // the body's data and may still be null.
                        if (response.body()?.meta?.code != null && response.body()?.meta?.code == 200) {
                            emit(Resource.success(response.body()?.data))
                        } else {
                            emit(Resource.error(errMsg))
                        }
                    } else {
                        emit(Resource.error(errMsg))
                    }
                } catch (e: Exception) {
                    // Unlike the other failure branches, this error text is the exception's
                    // toString, which includes its class name.
                    emit(Resource.error(e.toString()))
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
