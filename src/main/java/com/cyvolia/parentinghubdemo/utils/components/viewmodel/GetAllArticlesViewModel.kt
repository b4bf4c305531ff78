/*
 * A ViewModel that serves article data to the UI in two ways. The one-shot requests for all,
 * recommended, video and trending articles each run as a coroutine liveData on the IO dispatcher,
 * built anew by switchMap whenever reloadTrigger gets a value; the first three emit loading and
 * then success or error inside Resource. A socket timeout posts to reloadTrigger, which re-runs
 * every such stream that is being observed. The paged lists for all articles and for articles by
 * category come from data source factories that share one CompositeDisposable, which is disposed
 * in onCleared. getArticleList or getArticleByCategoryList must be called first: until then the
 * matching state getter returns null, retry and refresh do nothing, and the empty checks return
 * true.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.cyvolia.parentinghubdemo.utils.components.datasource.ArticleByCategoryDataSourceFactory
import com.cyvolia.parentinghubdemo.utils.components.datasource.ArticleDataSourceFactory
import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticleListModel
import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticlesResponse
import com.cyvolia.parentinghubdemo.utils.components.models.article.slider.ArticlesSliderResponse
import com.cyvolia.parentinghubdemo.utils.components.models.recomended.RecommendedArticle
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse
import com.cyvolia.parentinghubdemo.utils.services.api.State

import io.reactivex.disposables.CompositeDisposable

import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers

import retrofit2.Response

class GetAllArticlesViewModel : ViewModel(){
    val repository = Repository()

//    paging components
    private var articleDataSourceFactory: ArticleDataSourceFactory? = null
    private var articleByCategoryDataSourceFactory: ArticleByCategoryDataSourceFactory?= null
    private var articleList: LiveData<PagedList<ArticleListModel?>>? = null
    private var articleByCategoryList: LiveData<PagedList<ArticleListModel?>>? = null
    private val filterQuery = MutableLiveData<String>()
    /**
     * Each value here makes switchMap replace its source with a new request block, so setting it
     * reloads every observed trigger-driven stream.
     */
    val reloadTrigger = MutableLiveData<Boolean>()
    /**
     * Handed to both paging factories so their Rx work can be cancelled together in onCleared.
     */
    private val compositeDisposable = CompositeDisposable()
    private val pageSize = 5

    /**
     * Emits nothing until reloadTrigger holds a value; init sets one, so the first observer starts
     * a request at once.
     */
    fun getAllArticles(limit: String?, sort: String?, token: String?): LiveData<Resource<Response<ArticlesResponse>>> = reloadTrigger.switchMap {
        liveData(Dispatchers.IO){
            emit(Resource.loading())
            try {
                val response = repository.getAllArticles(limit, sort, token)
                if(response!= null && response.isSuccessful){
                    // A null body or a null error flag fails this check and counts as an error.
                    // With a null body the message becomes the text "null".
                    if(response.body()?.error == false){
                        emit(Resource.success(response))
                    }else{
                        emit(Resource.error(response.body()?.message.toString()))
                    }
                }else{
                    emit(Resource.error(response?.body()?.message.toString()))
                }
            }catch (e: Exception){
                emit(Resource.error(e.message.toString()))
                // postValue is used because this block runs on an IO thread. The retry repeats for
                // as long as timeouts keep happening.
                if(e is SocketTimeoutException){
                    reloadTrigger.postValue(true)

                }
            }
        }
    }

    fun getRecommendedArticle(token: String?, perPage: Int?, page: Int?, sort: String?): LiveData<Resource<List<RecommendedArticle>>> = reloadTrigger.switchMap {
        liveData(Dispatchers.IO){
            emit(Resource.loading())
            try {
                val response = repository.getRecommendedArticle(token,perPage, page, sort)
                if(response!= null && response.isSuccessful){
                    if(response.body()?.error == false){
                        emit(Resource.success(response.body()?.data))
                    }else{
                        emit(Resource.error(response.body()?.message.toString()))
                    }
                }else{
                    emit(Resource.error(response?.body()?.message.toString()))
                }
            }catch (e: Exception){
                // Uses e.toString(), so the text includes the exception class name, unlike the
                // other requests, which use e.message.
                emit(Resource.error(e.toString()))
                if(e is SocketTimeoutException){
                    reloadTrigger.postValue(true)

                }
            }
        }
    }

    fun getVideoArticle(token: String?, perPage: Int?, type: String?, page: Int?, sort: String?): LiveData<Resource<Response<ServiceResponse<List<ArticleListModel>>>>> = reloadTrigger.switchMap {
        liveData(Dispatchers.IO){
            emit(Resource.loading())
            try {
                val response = repository.getVideoArticle(token,perPage,type, page, sort)
                if(response!= null && response.isSuccessful){
                    // Uses != true, so a body whose error flag is null counts as success here,
                    // unlike the == false checks above.
                    if(response.body()?.error != true){
                        emit(Resource.success(response))
                    }else{
                        emit(Resource.error(response.body()?.message.toString()))
                    }
                }else{
                    emit(Resource.error(response?.body()?.message.toString()))
                }
            }catch (e: Exception){
                emit(Resource.error(e.message.toString()))
                if(e is SocketTimeoutException){
                    reloadTrigger.postValue(true)

                }
            }
        }
    }


    /**
     * Emits the raw nullable Response with no loading or error wrapping. Any exception leaves
     * response null.
     */
    private fun getTrendingArticles() = reloadTrigger.switchMap {
        liveData(Dispatchers.IO){
            var response: Response<ArticlesSliderResponse>? = null
            try {
                response = repository.getTrendingArticles()
            }catch (e: Exception){
                if(e is SocketTimeoutException){
                    reloadTrigger.postValue(true)

                }
            }
            // Placed after the try so observers always get a value, null when the call failed.
            emit(response)
        }
    }

    fun refreshArticles(){
        // setValue must run on the main thread, so this method and the init call need that thread.
        reloadTrigger.value = true

    }

    /**
     * Properties initialise in text order, so reloadTrigger already exists when this runs.
     */
    init {
        refreshArticles()

    }

    fun getArticleList(token: String) :LiveData<PagedList<ArticleListModel?>>?{
        // Each call replaces the factory, so getState, retry and refreshArticlePaging act on the
        // list returned last.
        articleDataSourceFactory = ArticleDataSourceFactory(token, compositeDisposable)
        // With pageSize 5, the first load asks for page 1 of 5 items and each later page for 5.
        // Placeholders are off, so the list holds only the items already loaded.
        val config = PagedList.Config.Builder().setPageSize(pageSize).setInitialLoadSizeHint(pageSize).setEnablePlaceholders(false).build()
        articleList = articleDataSourceFactory?.let {
            LivePagedListBuilder(it, config).build()
        }
        return articleList
    }

    fun getArticleByCategoryList(slug: String) :LiveData<PagedList<ArticleListModel?>>?{
        articleByCategoryDataSourceFactory = ArticleByCategoryDataSourceFactory(slug, compositeDisposable)
        val config = PagedList.Config.Builder().setPageSize(pageSize).setInitialLoadSizeHint(pageSize).setEnablePlaceholders(false).build()
        articleByCategoryList = articleByCategoryDataSourceFactory?.let {
            LivePagedListBuilder(it, config).build()

        }
        return articleByCategoryList
    }

    fun refreshArticleByCategory(){
        // Invalidating the current source makes the LivePagedList ask the factory for a new source
        // and load again from the start.
        articleByCategoryDataSourceFactory?.articleByCategoryLiveDataSource?.value?.invalidate()
    }

    fun articleByCategoryListIsEmpty() : Boolean{
        // A list that has not been built yet, or has not delivered a value, is treated as empty.
        return articleByCategoryList?.value?.isEmpty() ?: true
    }

    /**
     * switchMap follows whichever source the factory currently holds, so state keeps coming after
     * an invalidate swaps the source.
     */
    fun getStateArticleByCategory(): LiveData<State>? = articleByCategoryDataSourceFactory?.articleByCategoryLiveDataSource?.switchMap {
        it.state
    }

    fun retryArticleByCategory(){
        articleByCategoryDataSourceFactory?.articleByCategoryLiveDataSource?.value?.retry()
    }

    fun getTrendingArticlesForRefresh() =getTrendingArticles()

    override fun onCleared() {
        super.onCleared()
        // Cancels any pending Rx requests that the paging sources added to the shared container.
        compositeDisposable.dispose()
    }

    /**
     * Returns null if getArticleList has not been called yet, so callers must build the list
     * first.
     */
    fun getState(): LiveData<State>? = articleDataSourceFactory?.articleLiveDataSource?.switchMap {
        it.state
    }

    fun retry(){
        articleDataSourceFactory?.articleLiveDataSource?.value?.retry()
    }

    fun refreshArticlePaging(){
        articleDataSourceFactory?.articleLiveDataSource?.value?.invalidate()
    }

    fun listIsEmpty() : Boolean{
        return articleList?.value?.isEmpty() ?: true
    }




}
