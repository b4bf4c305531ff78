/*
 * Loads the voucher list for a location, total and sort through Repository and exposes the body's
 * data list as LiveData of Resource. A private reloadTrigger, set in init and by refresh, makes
 * switchMap run a new fetch block for each value. No loading state is emitted, and a timeout emits
 * nothing but posts to the trigger so the fetch restarts.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cyvolia.parentinghubdemo.utils.components.models.voucher.Data
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import kotlinx.coroutines.Dispatchers
import java.net.SocketTimeoutException

class GetListVoucherViewModel : ViewModel() {

    private val repository = Repository()
    private val reloadTrigger = MutableLiveData<Boolean>()

    init {
        refresh()
    }

    fun getListVoucher(
        location: String?,
        total: String?,
        sort: String?
    ): LiveData<Resource<List<Data>>> {

        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                try {
                    val response = repository.getAllVoucherList(location, total, sort)
                    if (response != null && response.isSuccessful) {
                        // Only an explicit false flag counts as success; a missing body or null
                        // flag takes the error branch.
                        if (response.body()?.error == false) {
                            emit(Resource.success(response.body()?.data))
                        } else {
                            emit(Resource.error(response.body()?.message ?: "Terjadi kesalahan"))
                        }
                    } else {
                        // Retrofit gives a null body for unsuccessful responses, so this normally
                        // falls back to the fixed message.
                        emit(Resource.error(response?.body()?.message ?: "Terjadi kesalahan"))
                    }
                } catch (e: Exception) {
                    // retry automatically when the request timed out
                    if (e is SocketTimeoutException){
                        reloadTrigger.postValue(true)
                    }else{
                        emit(Resource.error("Terjadi kesalahan"))
                    }
                }
            }
        }
    }

    fun refresh() {
        // Assigning value directly requires the main thread.
        reloadTrigger.value = true
    }
}
