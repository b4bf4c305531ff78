/*
 * Runs a search request through the repository and reports its progress through LiveData as
 * loading, success or error. Every value set on reloadTrigger restarts the request on the IO
 * dispatcher. The constructor sets the first value, and refresh or a timeout sets later ones.
 * Observers of a mainSearch result see loading, then at most one outcome.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.utils.components.models.search.RequestSearchModel
import com.cyvolia.parentinghubdemo.utils.components.models.search.SearchModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource

import kotlinx.coroutines.Dispatchers

import java.net.SocketTimeoutException

class MainSearchViewModel : ViewModel() {
    private val reloadTrigger = MutableLiveData<Boolean>()
    private val repository = Repository()

    init {
        refresh()
    }

    fun mainSearch(searchModel: RequestSearchModel): LiveData<Resource<SearchModel>> {
        // The same searchModel is serialized again on each trigger, so a refresh repeats the
        // identical query.
        return Transformations.switchMap(reloadTrigger) {
            (liveData(Dispatchers.IO) {

                emit(Resource.loading())

                try {

                    val gsonObject = Gson().toJsonTree(searchModel)
                    val response = repository.mainSearch(gsonObject)

                    // A null response emits nothing, leaving observers at loading.
                    response?.let {
                        if (response.isSuccessful) {

                            val result = response.body()

                            // A null error flag counts as failure, like true.
                            if (result?.error == false) {
                                emit(Resource.success(response.body()?.data))
                            } else {
                                emit(Resource.error("An Error Occurred!"))
                            }

                        } else {
                            emit(Resource.error("An Error Occurred!"))
                        }
                    }

                } catch (e: Exception) {

                    // A timeout re-triggers the search instead of reporting an error
                    if (e is SocketTimeoutException) {
                        // postValue is used because this runs off the main thread.
                        reloadTrigger.postValue(true)
                    } else {
                        emit(Resource.error("An Error Occurred!"))
                    }

                }

            })
        }

    }

    fun refresh() {
        // Setting value directly requires the main thread.
        reloadTrigger.value = true
    }

}
