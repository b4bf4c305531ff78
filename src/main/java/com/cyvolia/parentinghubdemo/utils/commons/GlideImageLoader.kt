/*
 * Serves the Aztec editor's image requests by loading each source through Glide as a bitmap and
 * reporting loading, failure or success to the editor's callbacks.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.wordpress.aztec.Html

/**
 * Loads the images of the editor's content with Glide, scaled to fit the editor's width.
 */
class GlideImageLoader(private val context: Context) : Html.ImageGetter {

    override fun loadImage(source: String, callbacks: Html.ImageGetter.Callbacks, maxWidth: Int) {
        // The target box is maxWidth by maxWidth, so fitCenter shrinks the bitmap to fit it and
        // keeps the aspect ratio: a 2000×1000 image with maxWidth 500 comes back 500×250.
        Glide.with(context).asBitmap().load(source).fitCenter().into(object : CustomTarget<Bitmap>(maxWidth, maxWidth) {
            override fun onLoadStarted(placeholder: Drawable?) {
                callbacks.onImageLoading(placeholder)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callbacks.onImageFailed()
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callbacks.onImageLoaded(BitmapDrawable(context.resources, resource))
            }

            // Clearing is ignored and the callbacks are not told.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
