package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.ResendEmailResponse
import com.cyvolia.parentinghubdemo.utils.services.api.Repository

import kotlinx.coroutines.Dispatchers

import retrofit2.Response

class ResendEmailViewModel : ViewModel() {

    internal val repository = Repository()
    // Keep the reload trigger
    private val reloadTrigger = MutableLiveData<Boolean>()

    init {
        refresh()
    }

    // Private method to create LiveData with the reload trigger
    private fun requestResendEmail(token: String?, email: String?): LiveData<Response<ResendEmailResponse>?> {
        // Each value set on reloadTrigger starts a new request with the token and email captured
        // here. Because init already set it, observing starts a request at once. A failed request
        // gives null.
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(try { repository.requestResendEmail(token, email) } catch (e: Exception) { null })
            }
        }
    }

    // Function to trigger data reload
    fun refresh() {
        // setValue requires the main thread.
        reloadTrigger.value = true
    }

    // Public method to call requestResendEmail
    fun requestResendEmailForRefresh(token: String?, email: String?) = requestResendEmail(token, email)
}
