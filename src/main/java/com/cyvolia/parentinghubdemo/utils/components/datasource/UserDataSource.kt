/*
 * Loads a user list for a paging list one page at a time, with the page number as the key,
 * starting at 1. loadInitial fetches page 1 and loadAfter fetches the page in params.key; each
 * hands the paging callback the next key as the current page plus one. Both post LOADING to state,
 * then DONE or ERROR. A failed load is stored so that retry() can run it again. Every subscription
 * goes into the CompositeDisposable the caller passes in, so clearing it cancels pending loads.
 */
package com.cyvolia.parentinghubdemo.utils.components.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.ListUsersModel
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.ListUsersResponse
import com.cyvolia.parentinghubdemo.utils.services.api.APIService
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.utils.services.api.UtilsApi
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class UserDataSource(
    private val token: String?,
    var search: String? = null,
    private val compositeDisposable: CompositeDisposable,
) : PageKeyedDataSource<Int, ListUsersModel>() {
    /**
     * Set with postValue, so callbacks on any thread can update it.
     */
    var state: MutableLiveData<State> = MutableLiveData<State>()
    private var retryCompletable: Completable? = null
    /**
     * If this is null, the safe calls skip the request, the callback is never called and state
     * stays LOADING.
     */
    private val apiService: APIService? = UtilsApi.getAPIService()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ListUsersModel>
    ) {
        updateState(State.LOADING)
        val page = 1
        val order = "desc"
        apiService?.getAllUserForList(
            page, order, token, params.requestedLoadSize, search
        )
            ?.subscribe(
                { response: ListUsersResponse ->
                    updateState(State.DONE)
                    // If data is null, the callback is not called. Example: page 1 gives a
                    // previous key of null and a next key of 2, so only forward loads follow.
                    response.data?.let { callback.onResult(it, null, page + 1) }
                },
                { t: Throwable? ->
                    updateState(State.ERROR)
                    // A retry repeats the first load with the same params and callback.
                    setRetry(Action { loadInitial(params, callback) })
                }
            )?.let { compositeDisposable.add(it) }
    }

    // Only forward paging is supported.
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ListUsersModel>
    ) {
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ListUsersModel>) {
        updateState(State.LOADING)
        val order = "desc"
        apiService?.getAllUserForList(
            params.key, order, token, params.requestedLoadSize, search
        )
            ?.subscribe(
                { response: ListUsersResponse ->
                    updateState(State.DONE)
                    // Example: a key of 3 asks for page 3 and passes 4 as the next key.
                    response.data?.let { callback.onResult(it, params.key + 1) }
                },
                { t: Throwable? ->
                    updateState(State.ERROR)
                    setRetry(Action { loadAfter(params, callback) })
                }
            )?.let { compositeDisposable.add(it) }
    }

    internal fun updateState(state: State) {
        this.state.postValue(state)
    }

    internal fun setRetry(action: Action?) {
        // fromAction does not run the load until something subscribes, which only retry does.
        retryCompletable = if (action == null) null else Completable.fromAction(action)
    }

    fun retry() {
        if (retryCompletable != null) {
            // The stored load runs again on the io scheduler, and state updates still go through
            // postValue.
            retryCompletable!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()?.let { compositeDisposable.add(it) }
        }
    }
}
