/*
 * Pages the general article list for the Paging library, sending the token with every page request
 * and reporting LOADING, DONE or ERROR through state. loadInitial requests page 1 and offers next
 * key 2, while loadAfter requests params.key and offers key+1. On failure the call is captured as
 * a retry Action, and retry() replays it on the IO scheduler with results observed on the main
 * thread. Subscriptions are added to the shared CompositeDisposable, whose owner can clear it to
 * cancel pending requests.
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

class ArticleDataSource(private val token : String?,private val compositeDisposable: CompositeDisposable) :
    PageKeyedDataSource<Int, ArticleListModel>() {

    private val apiService: APIService? = UtilsApi.getAPIService()
    var state: MutableLiveData<State> = MutableLiveData()
    private var retryCompletable: Completable? = null

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ArticleListModel>
    ) {
        updateState(State.LOADING)

        val disposable = this.apiService?.getPagingArticle(
            1,
            "desc",
            token,
            params.requestedLoadSize
        )?.subscribe(
            {
                // handle the success response here
                updateState(State.DONE)
                it.data?.apply {
                    // A null data list means onResult is never called for this load. Otherwise the
                    // page is handed over with no previous key.
                    callback.onResult(this, null, 2)
                }

            },
            {
                //handle error here
                updateState(State.ERROR)
                // Captures the original params and callback so that a retry delivers into the same
                // Paging request.
                setRetry(Action { loadInitial(params, callback) })
            }
        )

        disposable?.let {
            compositeDisposable.add(it)
        }

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ArticleListModel>) {


        updateState(State.LOADING)
        val disposable = apiService?.getPagingArticle(params.key, "desc", token,params.requestedLoadSize)?.subscribe(
            {
                updateState(State.DONE)
                it.data?.apply {
                    // With params.key 3, page 3 is shown and 4 becomes the next key.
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
        this.state.postValue(state)
    }

    fun setRetry(action: Action?) {
        // A null action clears any stored retry, so retry() then does nothing.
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
