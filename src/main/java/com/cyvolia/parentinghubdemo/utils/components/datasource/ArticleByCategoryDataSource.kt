/*
 * Pages articles for one category slug into the Paging library, fetching each page through the API
 * service and reporting LOADING, DONE or ERROR through the state LiveData. loadInitial fetches
 * page 1 and hands Paging next key 2, while loadAfter fetches the page it is given and hands back
 * the following key. A failed load stores a retry that re-runs the same call, and retry() replays
 * it on the IO scheduler. Every subscription goes into the shared CompositeDisposable, so clearing
 * it cancels pending requests.
 */
package com.cyvolia.parentinghubdemo.utils.components.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticleListModel
import com.cyvolia.parentinghubdemo.utils.services.api.APIService
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.utils.services.api.UtilsApi

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class ArticleByCategoryDataSource(private val slug : String?, private val compositeDisposable: CompositeDisposable) : PageKeyedDataSource<Int, ArticleListModel>() {

    /**
     * When this is null, no request is made and the state stays LOADING.
     */
    private val apiService: APIService? = UtilsApi.getAPIService()
    var state: MutableLiveData<State> = MutableLiveData()
    private var retryCompletable: Completable? = null
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ArticleListModel>
    ) {

        updateState(State.LOADING)
        val disposable = apiService?.getArticleByCategory(slug,1, "desc", params.requestedLoadSize)?.subscribe(
            {
                updateState(State.DONE)
                it.data?.apply {
                    // The previous key is null because paging only moves forward from page 1. A
                    // null data list skips onResult entirely.
                    callback.onResult(this, null, 2)
                }
            },
            {
                updateState(State.ERROR)
                setRetry(Action { loadInitial(params, callback) })
            }
        )

        disposable?.let { compositeDisposable.add(it) }

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ArticleListModel>) {


        updateState(State.LOADING)
        val disposable = apiService?.getArticleByCategory(slug,params.key, "desc", params.requestedLoadSize)?.subscribe(
            {
                updateState(State.DONE)
                it.data?.apply {
                    // The next key is the current one plus one. For example, key 2 loads page 2
                    // and asks for page 3 next.
                    callback.onResult(this, params.key+1)
                }

            },
            {
                updateState(State.ERROR)
                setRetry(Action { loadAfter(params, callback) })
            }
        )

        disposable?.let { compositeDisposable.add(it) }




    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ArticleListModel>
    ) {

    }

    fun updateState(state: State) {
        // postValue lets this run from any thread. If several posts happen before the main thread
        // runs, only the last is delivered.
        this.state.postValue(state)
    }

    fun setRetry(action: Action?) {
        retryCompletable = action?.let { Completable.fromAction(it) }
    }

    fun retry() {
        if (retryCompletable != null) {
            val disposable = retryCompletable
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe()

            disposable?.let { compositeDisposable.add(it) }
        }
    }
}
