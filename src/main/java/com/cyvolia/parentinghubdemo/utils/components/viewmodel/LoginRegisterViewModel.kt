/*
 * Exposes login and registration as LiveData streams of Resource states, each running a repository
 * call on the IO dispatcher. Both request methods switchMap over one shared trigger, so every
 * value set on it starts a new call in each observed stream: init sets it once, refresh sets it
 * again, and a socket timeout posts it to retry.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cyvolia.parentinghubdemo.utils.components.models.SocialAuthResponse
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import java.net.SocketTimeoutException

class LoginRegisterViewModel: ViewModel() {

    private val repository = Repository()

    /**
     * Only changes matter, never the stored value; each change restarts the request in every
     * LiveData these methods have returned.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()

    /**
     * The trigger already holds a value, so a stream created later runs its request as soon as it
     * is observed.
     */
    init { refresh() }

    fun loginRequest(token: String, username: String, password: String): LiveData<Resource<Response<SocialAuthResponse>>> = Transformations.switchMap(
        reloadTrigger) {
            liveData(Dispatchers.IO) {
                emit(Resource.loading())
                try {
                    val response = repository.loginRequest(token,username,password)
                    // A null response emits nothing more, so observers stay in the loading state.
                    response?.let {
                        if(it.isSuccessful){
                            // A null body also fails this check (null is not false), and a missing
                            // message becomes the text "null".
                            if(it.body()?.error == false)  emit(Resource.success(response))
                             else emit(Resource.error(it.body()?.message.toString()))

                        }else{
                            // A non-2xx answer has no body(); its message comes in the error body.
                            emit(Resource.error(it.errorBody()?.string()?.let { body -> Gson().fromJson(body, SocialAuthResponse::class.java)?.message }.toString()))
                        }
                    }
                } catch (e: Exception) {
                    emit(Resource.error(e.message.toString()))
                    // Re-trigger the request when it timed out
                    if (e is SocketTimeoutException) {
                        // postValue is needed off the main thread; retries have no limit, so
                        // repeated timeouts keep repeating the call.
                        reloadTrigger.postValue(true)
                    }
                }
            }
    }

    fun registerRequest(name:String,username: String, email:String , gender: String, password: String): LiveData<Resource<Response<SocialAuthResponse>>> = Transformations.switchMap(
        reloadTrigger) {
        liveData(Dispatchers.IO) {
            emit(Resource.loading())
            try {
                val response = repository.registerRequest(name,username, email,gender,password)
                response?.let {
                    if(it.isSuccessful){
                        // Same rule as login: a 2xx answer with error true or no body is reported
                        // as an error.
                        if(it.body()?.error == false)  emit(Resource.success(response))
                        else emit(Resource.error(it.body()?.message.toString()))

                    }else{
                        // A non-2xx answer has no body(); its message comes in the error body.
                        emit(Resource.error(it.errorBody()?.string()?.let { body -> Gson().fromJson(body, SocialAuthResponse::class.java)?.message }.toString()))
                    }
                }
            } catch (e: Exception) {
                emit(Resource.error(e.message.toString()))
                // Re-trigger the request when it timed out
                if (e is SocketTimeoutException) {
                    reloadTrigger.postValue(true)
                }
            }
        }
    }

    /**
     * setValue must run on the main thread, unlike the postValue retries.
     */
    fun refresh() { reloadTrigger.value = true }
}
