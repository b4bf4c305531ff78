/*
 * Builds a new UserDataSource each time paging asks for one, passing it the token, search and
 * disposable that this factory holds at that moment. Each new source is posted to
 * userLiveDataSource, so observers can read its state and call retry. A change to search affects
 * only sources built after the change.
 */
package com.cyvolia.parentinghubdemo.utils.components.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.ListUsersModel
import io.reactivex.disposables.CompositeDisposable

class UserDataSourceFactory(
    private var token: String?, var search: String? = null,
    private var compositeDisposable: CompositeDisposable
) : DataSource.Factory<Int, ListUsersModel>() {
    val userLiveDataSource = MutableLiveData<UserDataSource>()
    override fun create(): DataSource<Int, ListUsersModel> {
        val userDataSource = UserDataSource(token, search, compositeDisposable)
        userLiveDataSource.postValue(userDataSource)
        return userDataSource
    }
}
