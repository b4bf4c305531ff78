/*
 * Fetches the promotions for a location and exposes them as LiveData of Resource states, following
 * a trigger-driven reload cycle. Every trigger value makes switchMap build a new IO-dispatched
 * source. That source emits loading, then either the body's data or an error message. The trigger
 * is set in init, so observing the returned LiveData starts the first fetch without a separate
 * call.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cyvolia.parentinghubdemo.utils.components.models.ads.home.HomeAdsRewardModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import kotlinx.coroutines.Dispatchers
import java.net.SocketTimeoutException

class PromotionViewModel : ViewModel() {
    private val repository = Repository()
    private val reloadTrigger = MutableLiveData<Boolean>()

    init {
        refresh()
    }

    /**
     * Each call builds a new switchMap chain over the shared trigger.
     */
    fun getPromotion(location: String?, token: String?): LiveData<Resource<List<HomeAdsRewardModel>>> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val response = repository.getPromotions(location, token)
                    // A null body leaves error null, which is not false, so it is reported as an
                    // error.
                    if (response?.isSuccessful == true && response.body()?.error == false) {
                        emit(Resource.success(response.body()?.data))
                    } else {
                        emit(Resource.error(response?.body()?.message ?: "Terjadi kesalahan"))
                    }
                } catch (e: Exception) {
                    // A timeout re-triggers the load instead of reporting an error
                    if (e is SocketTimeoutException)
                        // A SocketTimeoutException retries, but any other exception emits the
                        // fixed fallback message.
                        reloadTrigger.postValue(true)
                    else emit(Resource.error("Terjadi kesalahan"))
                }
            }
        }
    }

    fun refresh() {
        // Restarts the fetch for active observers, and must be called on the main thread.
        reloadTrigger.value = true
    }
}
