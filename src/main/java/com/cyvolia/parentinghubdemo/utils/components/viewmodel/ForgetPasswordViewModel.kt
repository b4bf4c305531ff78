/*
 * Sends a forgot-password request on the IO dispatcher and emits the raw, possibly null, Retrofit
 * response once, with no loading or error wrapping.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.ForgotPasswordResponse
import com.cyvolia.parentinghubdemo.utils.services.api.Repository

import kotlinx.coroutines.Dispatchers

import retrofit2.Response

class ForgetPasswordViewModel : ViewModel() {
    private val repository = Repository()

    /**
     * Each call builds a new LiveData, and the request runs only once that LiveData gets an active
     * observer.
     */
    fun requestForgotPassword(token:String, email: String): LiveData<Response<ForgotPasswordResponse>?> =
        liveData(Dispatchers.IO) {
            val response = repository.requestForgotPassword(token, email)
            emit(response)
        }
}
