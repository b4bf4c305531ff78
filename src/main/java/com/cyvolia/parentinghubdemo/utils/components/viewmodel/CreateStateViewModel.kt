/*
 * Keeps one nullable string in SavedStateHandle under a fixed key, so it survives process
 * recreation and can be observed as LiveData.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class CreateStateViewModel(val state: SavedStateHandle) : ViewModel() {
    companion object {
        private const val KEY_ID = "articleCreatedID"
    }

    fun saveInstance(item: String?) {
        state[KEY_ID] = item
    }

    fun getInstance(): LiveData<String> {
        return state.getLiveData(KEY_ID)
    }

}
