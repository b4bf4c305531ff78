/*
 * Fetches a YouTube channel's video list through the repository and exposes the result as LiveData
 * that moves from loading to success or error. Each LiveData from getYoutubeChannelVideos is
 * switch-mapped on one shared trigger, so every value refresh sets starts a new IO-dispatched
 * request for each observed result. The init refresh means observing a result fetches at once.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.google.youtube.YoutubeChannelVideosResponse
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource

import kotlinx.coroutines.Dispatchers

import retrofit2.Response

class GoogleServiceViewModel : ViewModel() {
    private val reloadTrigger = MutableLiveData<Boolean>()
    val repository = Repository()

    init {
        refresh()
    }

    fun getYoutubeChannelVideos(order: String?, part: String?, channelId: String?, apiKey : String?, maxResult : Int?): LiveData<Resource<Response<YoutubeChannelVideosResponse>>> =
        Transformations.switchMap(reloadTrigger) {
        liveData(Dispatchers.IO) {
            emit(Resource.loading())
            try {
                val response = repository.getYoutubeChannelVideos(order,part,channelId,apiKey,maxResult)
                // A null response or a non-2xx status both count as failures.
                if (response != null && response.isSuccessful){
                    emit(Resource.success(response))
                }else{
                    // With a null response this reports the text "null", since toString is called
                    // on the null result.
                    emit(Resource.error(response?.errorBody().toString()))
                }
            } catch (e: Exception) {
                // Exceptions are reported by message; an exception without a message yields
                // "null".
                emit(Resource.error(e.message.toString()))
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread or LiveData throws.
     */
    fun refresh() {
        reloadTrigger.value = true
    }

}
