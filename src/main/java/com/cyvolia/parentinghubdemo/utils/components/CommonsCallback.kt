/*
 * Declares one callback that receives the URL string of a tapped image.
 */
package com.cyvolia.parentinghubdemo.utils.components

interface CommonsCallback {
    fun onImageClick(imageUrl : String)
}
