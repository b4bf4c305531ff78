/*
 * Wraps the repository's user, profile, category and user-list calls as LiveData for the UI, plus
 * a paged user list. Most loaders are built with switchMap on reloadTrigger, so each value set on
 * the trigger starts a new liveData block on the IO dispatcher that emits loading, then one
 * success or error Resource. The init block sets the trigger once, and refreshUsers or a socket
 * timeout set it again, restarting every observed loader at once. getUserList stores the data
 * source factory that getState and retry read, so those return null or do nothing until it has
 * been called.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.cyvolia.parentinghubdemo.utils.components.datasource.UserDataSource
import com.cyvolia.parentinghubdemo.utils.components.datasource.UserDataSourceFactory
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import com.cyvolia.parentinghubdemo.utils.components.models.profile.UserProfileModel
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.ListUsersModel
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.UserByUsernameModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse
import com.cyvolia.parentinghubdemo.utils.services.api.State

import io.reactivex.disposables.CompositeDisposable

import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers

import retrofit2.Response

class GetUserViewModel  : ViewModel() {
    internal val repository = Repository()
    /**
     * One trigger shared by all switchMap loaders, so a timeout in one of them reloads the others
     * that are being observed too.
     */
    internal val reloadTrigger = MutableLiveData<Boolean>()
    /**
     * Passed to each UserDataSourceFactory and disposed in onCleared, so Rx work started by the
     * paged list ends with this ViewModel.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Both stay null until getUserList runs and are replaced on each call, so getState, retry and
     * listIsEmpty follow the most recent list.
     */
    private var usersList: LiveData<PagedList<ListUsersModel>>? = null
    private var userDataSourceFactory: UserDataSourceFactory?=null

    private val pageSize=5
    init {
        // Gives the trigger a first value, so switchMap loaders load as soon as they are observed;
        // setValue here must run on the main thread.
        refreshUsers()
    }



    /**
     * Success needs both an HTTP success and a body whose error flag is false, and it emits the
     * whole Response. A missing body or message becomes the text "null".
     */
    fun getUser(token:String?):LiveData<Resource<Response<ServiceResponse<UserProfileModel>>>>{
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO){
                emit(Resource.loading())
                try {
                    val response = repository.getUserData(token)
                    if (response?.isSuccessful==true){
                        if (response.body()?.error==false){
                            emit(Resource.success(response))
                        }else{
                            emit(Resource.error(response.body()?.message.toString()))
                        }
                    }else{
                        emit(Resource.error(response?.body()?.message.toString()))
                    }
                }catch (e:Exception){
                    emit(Resource.error(e.toString()))
                    // postValue is used because this runs on the IO dispatcher. The new trigger
                    // value replaces this block with a fresh one that makes the call again.
                    if (e is SocketTimeoutException){
                        reloadTrigger.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * Unlike getUser, only error == true counts as failure, so a successful response with no body
     * emits success with null data.
     */
    fun getUserByUsername(token:String?,username:String?):LiveData<Resource<UserByUsernameModel>>{
        return Transformations.switchMap(reloadTrigger) { liveData(Dispatchers.IO) {
            emit(Resource.loading())
            try {
                val response = repository.getUserByUsername(token, username)
                if (response?.isSuccessful == true){
                    if (response.body()?.error==true){
                        emit(Resource.error(response.body()?.message.toString()))
                    }else{
                        emit(Resource.success(response.body()?.data))
                    }
                }else{
                    val message = response?.body()?.message
                    emit(Resource.error(message.toString()))
                }
            }catch (e:Exception){
                // Uses e.message rather than e.toString(), so a null message becomes "null" and
                // the exception class name is not included.
                emit(Resource.error(e.message.toString()))
                if (e is SocketTimeoutException){
                    reloadTrigger.postValue(true)
                }
            }

            }
        }
    }
    /**
     * This is not tied to reloadTrigger, so it loads once per observation.
     */
    fun getUserDataWithoutRefresh(token:String?):LiveData<Resource<UserProfileModel>>{
        // Falls back to one fixed message whenever the body, its message or the exception message
        // is null. A timeout here is reported as an error and is not retried.
        return liveData(Dispatchers.IO){
            emit(Resource.loading())
            try {
                val response = repository.getUserData(token)
                if (response?.isSuccessful == true){
                    if (response.body()?.error==false){
                        emit(Resource.success(response.body()?.data))
                    }else{
                        val message = response.body()?.message?: "Terjadi Kesalahan"
                        emit(Resource.error(message))
                    }
                }else{
                    val message = response?.body()?.message?: "Terjadi Kesalahan"
                    emit(Resource.error(message))
                }
            }catch (e:Exception){
                val message = e.message?: "Terjadi Kesalahan"
                emit(Resource.error(message))
            }
        }
    }

    fun refreshUsers() {
        // Setting true again still counts as a change for switchMap, so each call restarts the
        // loaders.
        reloadTrigger.value = true
    }

    fun getModelCategory(token:String):LiveData<Resource<List<CategoriesModel>>>{
        return Transformations.switchMap(reloadTrigger) { liveData(Dispatchers.IO){
            emit(Resource.loading())
            try {
                val response = repository.getCategory(token)
                if (response?.isSuccessful==true){
                    // Only the HTTP status is checked here. The body's error flag is ignored, so
                    // success can carry null data.
                    emit(Resource.success(response.body()?.data))
                }else{
                    emit(Resource.error(response?.body()?.message.toString()))
                }
            }catch (e:Exception){
                emit(Resource.error(e.message.toString()))
                if (e is SocketTimeoutException){
                    reloadTrigger.postValue(true)
                }
            }
        } }

    }

    fun getHomeUser(page: Int?,sort :String? ,token: String?, perPage: Int?,search:String?=null): LiveData<Resource<List<ListUsersModel?>?>> {
        return Transformations.switchMap(reloadTrigger) { liveData(Dispatchers.IO) {
            emit(Resource.loading())
            try {
                // Arguments go to the repository unchanged, and search defaults to null.
                val response = repository.getNewUser(page,sort,token, perPage,search)
                if (response?.isSuccessful == true) {
                    emit(Resource.success(response.body()?.data))
                } else {
                    emit(Resource.error(response?.body()?.message.toString()))
                }
            } catch (e: Exception) {
                emit(Resource.error(e.message.toString()))
                if (e is SocketTimeoutException) {
                    reloadTrigger.postValue(true)
                }
            }
        } }
    }

    fun getUserList(token:String,search: String? = null): LiveData<PagedList<ListUsersModel>>? {
        // Each call builds a new factory with the given token and search, so a new search means
        // calling this again and observing the returned LiveData.
        userDataSourceFactory = UserDataSourceFactory(token,search,compositeDisposable)

        // The first load asks for one page of 5, the same size as the pages after it, so page 2
        // starts where it ends. Placeholders are off, so the list size equals the items loaded.
        val config=(PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize)
            .setEnablePlaceholders(false)
            ).build()

        // LivePagedListBuilder asks the factory for a data source when loading starts, using the
        // config above.
        usersList = userDataSourceFactory?.let { LivePagedListBuilder(it,config).build() }
        return usersList
    }
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun getState(): LiveData<State>? {
        return userDataSourceFactory?.userLiveDataSource?.let {
            // Follows the state of whichever UserDataSource the factory currently exposes,
            // switching when that source is replaced.
            Transformations.switchMap(it, UserDataSource::state)
        }
    }

    fun retry() {
        // Forwards to the current data source. With no list built or no source created yet, this
        // does nothing.
        userDataSourceFactory?.userLiveDataSource?.value?.retry()
    }

    fun listIsEmpty(): Boolean {
        // Returns true both when nothing has loaded yet and when the loaded list has no items.
        return usersList?.value?.isEmpty() ?: true
    }

}
