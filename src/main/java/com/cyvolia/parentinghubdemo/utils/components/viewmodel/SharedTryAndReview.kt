/*
 * Shares one string between screens: saveInstance sets it on the main thread, and observers get
 * the latest value.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedTryAndReview : ViewModel() {
    val registrationItems = MutableLiveData<String>()
    fun saveInstance(item: String) {
        registrationItems.value = item
    }
}
