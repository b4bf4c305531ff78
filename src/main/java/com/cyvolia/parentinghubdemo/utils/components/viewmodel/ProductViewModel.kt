/*
 * Loads a paged, sorted product list from the repository and exposes it as LiveData of Resource
 * states. Each value set on the private trigger restarts the load through switchMap. Each load
 * emits loading first, then success with the body's data, or an error with the body's message or a
 * fixed fallback text. init sets the trigger once, so the first observer starts a load.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cyvolia.parentinghubdemo.utils.components.models.product.ProductModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import kotlinx.coroutines.Dispatchers
import java.net.SocketTimeoutException

class ProductViewModel: ViewModel() {
    private val repository = Repository()
    private val reloadTrigger = MutableLiveData<Boolean>()

    init {
        refresh()
    }

    /**
     * The arguments are captured once and reused on every reload.
     */
    fun getProductList(token: String?, page: Int?, perpage: Int?, sort: String?): LiveData<Resource<List<ProductModel>>> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())

                try {
                    val response = repository.getProductList(token, page, perpage, sort)
                    // Success needs both an HTTP success code and a body whose error flag is
                    // false. A null response or body goes to the error branch.
                    if (response?.isSuccessful == true && response.body()?.error == false) {
                        emit(Resource.success(response.body()?.data))
                    } else {
                        emit(Resource.error(response?.body()?.message ?: "Terjadi Kesalahan"))
                    }
                } catch (e: Exception) {
                    // A timeout re-triggers the load instead of reporting an error
                    if (e is SocketTimeoutException)
                        // postValue is needed because this code runs on the IO dispatcher.
                        // switchMap then swaps in a fresh source that starts again from loading.
                        reloadTrigger.postValue(true)
                    else
                        emit(Resource.error("Terjadi Kesalahan"))
                }
            }
        }
    }

    fun refresh() {
        // setValue has to run on the main thread.
        reloadTrigger.value = true
    }
}
