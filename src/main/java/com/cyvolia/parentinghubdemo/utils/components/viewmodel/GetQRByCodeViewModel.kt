package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cyvolia.parentinghubdemo.utils.components.models.qr.GetQRByCodeResponse
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

class GetQRByCodeViewModel : ViewModel() {

    private val repository = Repository()

    fun getQRByCode(
        token: String?,
        voucherCode: String?,
        format: String?,
        size: String?
    ): LiveData<Response<GetQRByCodeResponse>?> {
        // a new LiveData per call with no reload trigger; the raw response is passed on unchecked,
        // and a failed request gives null
        return liveData(Dispatchers.IO) {
            emit(try { repository.getQRByCode(token, voucherCode, format, size) } catch (e: Exception) { null })
        }
    }

}
