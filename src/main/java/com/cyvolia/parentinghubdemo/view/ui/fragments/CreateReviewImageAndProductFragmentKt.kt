package com.cyvolia.parentinghubdemo.view.ui.fragments

/**
 * Request code for the banner crop, matched in onActivityResult.
 */
const val REQUEST_BANNER_IMAGE_REVIEW = 0
