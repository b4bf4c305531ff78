/*
 * Android ViewModel that holds one mutable list of main tags.
 */
package com.cyvolia.parentinghubdemo.utils.components.models

class ViewModel : androidx.lifecycle.ViewModel() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var mainTags: MutableList<CategoriesModel>
}
