/*
 * Runs social sign-in and profile-completion requests through a Repository and exposes each as
 * LiveData of Resource states. Each request function returns a switchMap over the shared reload
 * trigger, so the network call starts only once the returned LiveData is observed, and runs again
 * whenever refresh sets the trigger. The init block sets the trigger, so a first observer starts a
 * request right away.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.SocialAuthResponse
import com.cyvolia.parentinghubdemo.utils.components.models.article.input.MetaKeywordsModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse

import kotlinx.coroutines.Dispatchers

import retrofit2.Response

class SignInSocialViewModel : ViewModel() {

    private val repository = Repository()

    // Each new value re-runs the requests built on top of it
    private val reloadTrigger = MutableLiveData<Boolean>()

    /**
     * The arguments are captured in the lambda, so each refresh resends the same values. Every
     * call builds a separate LiveData, and observing two of them sends two requests.
     */
    fun requestLoginSocialMedia(token: String?, providerId: String?, email:String?, name: String?, avatarImage: String?, provider: String?): LiveData<Resource<Response<SocialAuthResponse>>> = Transformations.switchMap(reloadTrigger) {
        liveData(Dispatchers.IO) {
            emit(Resource.loading())
            try {
                val response = repository.requestLoginSocialMedia(token, providerId, email, name, avatarImage, provider)
                // An HTTP success is not enough: the body's error flag must be exactly false. A
                // null body makes the comparison false and falls through to an error.
                if (response?.isSuccessful == true){
                    if(response.body()?.error == false){
                        emit(Resource.success(response))
                    } else {
                        emit(Resource.error(response.body()?.message.toString()))
                    }
                } else {
                    // Retrofit's body() is null for unsuccessful responses, so this message
                    // becomes the literal string "null".
                    emit(Resource.error(response?.body()?.message.toString()))
                }
            } catch (exception: Exception) {
                // The exception's toString includes its class name as well as its message.
                emit(Resource.error(exception.toString()))
            }
        }
    }

    /**
     * Follows the same loading, success and error flow as requestLoginSocialMedia.
     */
    fun completeRegister(token: String?, username: String?, story: String?, address: String?, city: String?, instagram:String?, dateOfBirth: String?, about: Int?, userTopics: String?): LiveData<Resource<Response<ServiceResponse<MetaKeywordsModel>>>> = Transformations.switchMap(reloadTrigger) {
        liveData(Dispatchers.IO) {
            emit(Resource.loading())
            try {
                val response = repository.completeRegister(
                    token,
                    username,
                    story,
                    address,
                    city,
                    instagram,
                    dateOfBirth,
                    about,
                    userTopics
                )
                if (response?.isSuccessful == true){
                    if(response.body()?.error == false){
                        emit(Resource.success(response))
                    } else {
                        emit(Resource.error(response.body()?.message.toString()))
                    }
                } else {
                    emit(Resource.error(response?.body()?.message.toString()))
                }
            } catch (exception: Exception) {
                emit(Resource.error(exception.toString()))
            }
        }
    }

    init {
        refresh()
    }

    fun refresh() {
        // setValue must run on the main thread, so refresh must be called from there.
        reloadTrigger.value = true
    }
}
