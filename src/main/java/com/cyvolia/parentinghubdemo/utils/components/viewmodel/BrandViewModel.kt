/*
 * Loads brand reviews from the repository and exposes them as LiveData that moves from loading to
 * success or error. Every value put into reloadTrigger, whether from refresh() or from a timeout,
 * makes the switchMap in getBrands start a fresh request with the same token, page and sort.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.reviews.brand.Brand
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource

import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers

class BrandViewModel : ViewModel() {
    private val repository = Repository()
    /**
     * Only the emission matters, not the Boolean. Because init seeds it, the first observer of
     * getBrands starts a request at once, and refresh() must run on the main thread since it calls
     * setValue.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()

    init {
        refresh()
    }

    fun getBrands(token: String?, page: Int?,sort: String?): LiveData<Resource<List<Brand?>?>> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val response = repository.getBrandReviews(token,page,sort)
                    // A null body gives a null error flag, which is not false, so that case falls
                    // to the error branch.
                    if (response != null && response.isSuccessful && response.body()?.error == false) {
                        emit(Resource.success(response.body()?.data))
                    } else {
                        emit(Resource.error(response?.body()?.message ?: "Terjadi kesalahan"))
                    }
                } catch (exception: Exception) {
                    // A timeout re-triggers the request instead of reporting an error
                    if (exception is SocketTimeoutException) {
                        reloadTrigger.postValue(true)
                    } else {
                        emit(Resource.error("Terjadi kesalahan"))
                    }
                }
            }
        }
    }

    fun refresh() {
        reloadTrigger.value = true
    }
}
