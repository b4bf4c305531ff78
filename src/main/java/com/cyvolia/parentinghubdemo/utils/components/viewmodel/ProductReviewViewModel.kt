/*
 * Loads lists of product reviews over the network and exposes each list as LiveData of Resource,
 * rebuilt whenever a shared Boolean trigger changes. Each loader uses switchMap to turn the
 * trigger into a coroutine LiveData on the IO dispatcher. That LiveData emits loading first, then
 * success with the response data or an error message. The trigger is set in init and by refresh,
 * and a socket timeout in any loader posts to it, so every loader being observed fetches again.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ProductReview
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.UtilsApi
import kotlinx.coroutines.Dispatchers
import java.net.SocketTimeoutException

class ProductReviewViewModel: ViewModel() {

    val repository = Repository()
    /**
     * The stored value is never read. Only setting it matters, because switchMap reruns its block
     * on every new value, even when true is set again.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()

    init {
        // Sets the trigger before any loader exists, so the first observer of a loader immediately
        // gets a value and starts a fetch. Because this uses setValue, the ViewModel has to be
        // created on the main thread.
        refresh()
    }
    fun instagramReview(): LiveData<Resource<List<ProductReview>>> {
        return Transformations.switchMap(reloadTrigger){
            liveData(Dispatchers.IO) {
                // Observers see loading until the request ends, and after a timeout until the
                // retry finishes.
                emit(Resource.loading())

                try {
                    val response = repository.instagramReview()
                    if (response != null && response.isSuccessful) {
                        val responseBody = response.body()
                        // A null body or a null error flag fails this check and goes to the error
                        // branch.
                        if (responseBody?.error == false) {
                            emit(Resource.success(response.body()?.data))
                        } else {
                            // toString on a null message gives the text "null" here, where the
                            // other loaders fall back to a fixed string.
                            emit(Resource.error(response.body()?.message.toString()))
                        }
                    } else {
                        emit(Resource.error(response?.body()?.message.toString()))
                    }
                } catch (e: Exception){
                    emit(Resource.error(e.toString()))
                    // postValue is used because this runs on an IO thread. The new value reruns
                    // this block, so a timeout leads to one more fetch each time.
                    if (e is SocketTimeoutException) {
                        reloadTrigger.postValue(true)
                    }
                }
            }
        }
    }

    fun reviewByUsername(username:String?, page:Int?, sort:String?): LiveData<Resource<List<ProductReview>>> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())

                try {
                    val response = repository.getReviewByUser(username, page, sort)
                    if (response != null && response.isSuccessful) {
                        val responseBody = response.body()
                        if (responseBody?.error == false) {
                            emit(Resource.success(response.body()?.data))
                        } else {
                            emit(Resource.error(response.body()?.message ?: "Terjadi Kesalahan"))
                        }
                    } else {
                        emit(Resource.error(response?.body()?.message ?: "Terjadi Kesalahan"))
                    }
                } catch (e: Exception){
                    // On a timeout no error is emitted, so loading remains the last value until
                    // the retried request emits a result.
                    if (e is SocketTimeoutException) {
                        reloadTrigger.postValue(true)
                    } else {
                        emit(Resource.error("Terjadi Kesalahan : $e"))
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as reviewByUsername, using the brand slug instead of a username.
     */
    fun getReviewByBrand(slug:String?, page:Int?, sort:String?): LiveData<Resource<List<ProductReview>>> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val response = repository.getReviewByBrand(slug, page, sort)
                    if (response != null && response.isSuccessful) {
                        val responseBody = response.body()
                        if (responseBody?.error == false) {
                            emit(Resource.success(response.body()?.data))
                        } else {
                            emit(Resource.error(response.body()?.message ?: "Terjadi Kesalahan"))
                        }
                    } else {
                        emit(Resource.error(response?.body()?.message ?: "Terjadi Kesalahan"))
                    }
                } catch (e: Exception){
                    if (e is SocketTimeoutException) {
                        reloadTrigger.postValue(true)
                    } else {
                        emit(Resource.error("Terjadi Kesalahan Exception : $e"))
                    }
                }
            }
        }
    }

    /**
     * perPage defaults to null. Unlike the other loaders, this one calls the API service directly
     * instead of going through repository.
     */
    fun getReviewByProduct(slug:String?, page:Int?, sort:String?, perPage:String? = null): LiveData<Resource<List<ProductReview>>> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO){
                emit(Resource.loading())
                try {
                    val response = UtilsApi.getAPIService().getReviewByProduct(slug, page, sort, perPage)
                    if (response != null && response.isSuccessful){
                        val responseBody = response.body()
                        if (responseBody?.error == false) {
                            emit(Resource.success(response.body()?.data))
                        } else
                            emit(Resource.error(response.body()?.message ?: "Terjadi Kesalahan"))
                    } else
                        emit(Resource.error(response?.body()?.message ?: "Terjadi Kesalahan"))
                }catch (e: Exception) {
                    if (e is SocketTimeoutException) {
                        reloadTrigger.postValue(true)
                    } else {
                        emit(Resource.error("Terjadi Kesalahan Exception : $e"))
                    }
                }
            }
        }
    }

    /**
     * Reruns every loader currently being observed. It uses setValue, so it must be called on the
     * main thread.
     */
    fun refresh(){
        reloadTrigger.value = true
    }
}
