package com.cyvolia.parentinghubdemo.view.ui.fragments

/**
 * Request codes matched in the result callbacks; each must stay unique on this screen.
 */
const val REQUEST_BANNER_IMAGE = 0
const val MEDIA_BANNER_PERMISSION_REQUEST_CODE = 100
