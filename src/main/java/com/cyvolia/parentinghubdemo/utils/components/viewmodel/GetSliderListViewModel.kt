/*
 * Loads the home slider list on the IO dispatcher and exposes each result as LiveData. Every value
 * set on the reload trigger makes switchMap start a fresh load, and any failed load emits null.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cyvolia.parentinghubdemo.utils.components.models.slider.home.HomeSliderResponse
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import java.net.SocketTimeoutException

class GetSliderListViewModel : ViewModel() {
    private val repository = Repository()
    private val reloadTrigger = MutableLiveData<Boolean>()

    /**
     * Sets the trigger at construction, so the first observer gets a load at once.
     */
    init {refresh()}

    private fun getSliderList(): LiveData<Response<HomeSliderResponse>?> = Transformations.switchMap(reloadTrigger) {
        liveData(Dispatchers.IO) {
            var response: Response<HomeSliderResponse>? = null
            try {
                response = repository.getSliderList()
            } catch (e: Exception) {
                // A timeout schedules another load; the null response is still emitted
                if (e is SocketTimeoutException) {
                    // postValue is used because this runs on an IO thread, where setting value
                    // directly would throw.
                    reloadTrigger.postValue(true)
                }
            }
            emit(response)
        }
    }

    fun refresh() {
        // Direct assignment must run on the main thread.
        reloadTrigger.value = true
    }

    /**
     * Each call builds a new switchMap on the same shared trigger.
     */
    fun getSliderDataForRefresh(): LiveData<Response<HomeSliderResponse>?> {
        return getSliderList()
    }
}
