/*
 * Glide request listener that sets the ImageView's layer type from the request's outcome. Both
 * callbacks return false, so Glide still applies the drawable or the error image itself after this
 * runs.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.graphics.drawable.PictureDrawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * Switches the target view to a software layer when a [PictureDrawable] is ready,
 * and back to no layer when loading fails.
 */
class SvgOrImageSoftwareLayerSetter : RequestListener<PictureDrawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<PictureDrawable>?, isFirstResource: Boolean): Boolean {
        // Assumes the request targets an ImageView through an ImageViewTarget; any other target
        // makes this cast throw.
        val view: ImageView = (target as ImageViewTarget<*>).view as ImageView
        view.setLayerType(ImageView.LAYER_TYPE_NONE, null)
        return false
    }

    override fun onResourceReady(resource: PictureDrawable?, model: Any?, target: Target<PictureDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        val view: ImageView = (target as ImageViewTarget<*>).view as ImageView
        view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null)
        return false
    }
}
