/*
 * Sends scanned QR data with a token to the repository on the IO dispatcher and hands back the raw
 * Retrofit response as LiveData.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.qr.FirstQRMethodResponse
import com.cyvolia.parentinghubdemo.utils.services.api.Repository

import kotlinx.coroutines.Dispatchers

import retrofit2.Response

class ScanFirstQRMethodViewModel : ViewModel() {

    private val repository = Repository()

    fun scanFirstQRMethod(token: String?, data: String?): LiveData<Response<FirstQRMethodResponse>?> {
        return liveData(Dispatchers.IO) {
            // The builder runs once the LiveData is first observed. Each call sends a new request.
            emit(repository.scanFirstQRMethod(token, data))
        }
    }

}
