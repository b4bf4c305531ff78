/*
 * Loads a user's followers, following, created articles and commented articles from Repository and
 * exposes each as LiveData of Resource states. Every getter wraps a liveData block on the IO
 * dispatcher inside switchMap on reloadTrigger, so a request runs only while its result is
 * observed and each new trigger value swaps in a fresh block. Each block emits loading, then
 * success or error. refresh() clears the shared timeout flag and sets the trigger. Each getter
 * call builds a separate stream, so calling one twice sends two requests.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.profile.article.UserArticleModel
import com.cyvolia.parentinghubdemo.utils.components.models.profile.commented.UserCommentedModel
import com.cyvolia.parentinghubdemo.utils.components.models.profile.followers.FollowersModel
import com.cyvolia.parentinghubdemo.utils.components.models.profile.following.FollowingModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceListResponse

import kotlinx.coroutines.Dispatchers

import retrofit2.Response

import java.net.SocketTimeoutException

/**
 * All four loaders share reloadTrigger, so one refresh() or the first timeout after it re-runs every
 * list that is currently being observed.
 */
class UserDataViewModel: ViewModel() {

    private val repository = Repository()
    /**
     * The switchMap lambdas ignore the posted value, so true or false both cause a reload.
     */
    val reloadTrigger = MutableLiveData<Boolean>()
    /**
     * One flag for all four loaders, so after any loader's timeout retry, no loader retries again
     * until refresh() clears it.
     */
    private var timeoutRetried = false
    init {
        // Without an initial trigger value switchMap never runs its lambda, so no list would load.
        refresh()
    }

    /**
     * Arguments go to the repository unchanged; a null token or username is not checked here.
     */
    fun getFollowersList(token: String?, username: String?, total: String?, sort: String?): LiveData<Resource<List<FollowersModel>>> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO){
                emit(Resource.loading())
                try {
                    val response = repository.requestFollowersList(token, username, total, sort)
                    // A null response and a non-2xx status give the same generic error.
                    if (response != null && response.isSuccessful){
                        // The comparison is false when the body is null, when the flag is null and
                        // when it is true, so all three go to the error branch.
                        if (response.body()?.error == false){
                            // data may itself be null, which still reports success.
                            emit(Resource.success(response.body()?.data))
                        }else{
                            emit(Resource.error("Terjadi Kesalahan!"))
                        }
                    }else{
                        emit(Resource.error("Terjadi Kesalahan!"))
                    }
                }catch (e:Exception) {
                    // A timeout reports the error too, then posting the trigger restarts the request
                    // once, so a server that keeps timing out ends in the error.
                    emit(Resource.error("Terjadi Kesalahan!"))
                    // Other exceptions end in the error only. postValue is used because this runs
                    // on an IO thread, where setValue would throw.
                    if (e is SocketTimeoutException && !timeoutRetried){
                        timeoutRetried = true
                        reloadTrigger.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * Same flow as getFollowersList, for the accounts this user follows.
     */
    fun getFollowingList(token: String?, username: String?, total: String?, sort: String?): LiveData<Resource<List<FollowingModel>>> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO){
                emit(Resource.loading())
                try {
                    val response = repository.requestFollowingList(token, username, total, sort)
                    if (response != null && response.isSuccessful){
                        if (response.body()?.error == false){
                            emit(Resource.success(response.body()?.data))
                        }else{
                            emit(Resource.error("Terjadi Kesalahan!"))
                        }
                    }else{
                        emit(Resource.error("Terjadi Kesalahan!"))
                    }
                }catch (e: Exception) {
                    emit(Resource.error("Terjadi Kesalahan!"))
                    if (e is SocketTimeoutException && !timeoutRetried){
                        timeoutRetried = true
                        reloadTrigger.postValue(true)
                    }
                }
            }
        }
    }

    //artikel
    fun getArticleCreated(token: String?, username: String?, type: String?, page: String?, sort: String?): LiveData<Resource<List<UserArticleModel>>> {
        // Same flow again; page and sort are passed as strings.
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO){
                emit(Resource.loading())
                try {
                    val response = repository.requestArticleCreated(token, username, type, page, sort)
                    if (response != null && response.isSuccessful){
                        if (response.body()?.error == false){
                            emit(Resource.success(response.body()?.data))
                        }else{
                            emit(Resource.error("Terjadi Kesalahan!"))
                        }
                    }else{
                        emit(Resource.error("Terjadi Kesalahan!"))
                    }
                }catch (e: Exception) {
                    emit(Resource.error("Terjadi Kesalahan!"))
                    if (e is SocketTimeoutException && !timeoutRetried){
                        timeoutRetried = true
                        reloadTrigger.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * Unlike the other loaders, success carries the whole Retrofit Response rather than the data
     * list, so observers unwrap the body themselves.
     */
    fun getUserCommentedArticle(token: String?, perPage: Int?, username: String?, page: Int?, sort: String?): LiveData<Resource<Response<ServiceListResponse<UserCommentedModel>>>> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO){
                emit(Resource.loading())
                try {
                    val response = repository.getUserCommentedArticle(token, perPage, username, page, sort)

                    // A null response emits nothing after loading, so observers are left on the
                    // loading state.
                    if (response != null) {
                        if (response.isSuccessful){
                            if (response.body()?.error == false){
                                emit(Resource.success(response))
                            }else{
                                // If the body has no message, toString() on null yields the text
                                // "null".
                                emit(Resource.error(response.body()?.message.toString()))

                            }
                        }else{
                            // Retrofit leaves body() null for unsuccessful responses, so this
                            // message is normally "null".
                            emit(Resource.error(response.body()?.message.toString()))
                        }
                    }
                }catch (e: Exception) {
                    // Here the error is emitted before the one retry, so observers see an error and
                    // then loading again.
                    emit(Resource.error(e.message.toString()))
                    if (e is SocketTimeoutException && !timeoutRetried){
                        timeoutRetried = true
                        reloadTrigger.postValue(true)
                    }
                }
            }
        }
    }
//akhir

    fun refresh(){
        // Cleared first, so the reload this starts may use one timeout retry again.
        timeoutRetried = false
        // setValue must run on the main thread, so refresh() and construction belong there.
        reloadTrigger.value = true
    }
}
