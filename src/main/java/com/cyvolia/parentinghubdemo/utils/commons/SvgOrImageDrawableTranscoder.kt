/*
 * Glide transcoder that turns the decoder's result into a PictureDrawable, so SVG and raster
 * images reach the view as the same drawable type. The SVG wins when both fields are set. A bitmap
 * is first recorded into a Picture of its own pixel size. With neither set, null is returned.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.RectF
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

/**
 * Converts the decoded SVG or bitmap to a [PictureDrawable].
 */
class SvgOrImageDrawableTranscoder : ResourceTranscoder<SvgOrImageDecoderResource?, PictureDrawable?> {
    override fun transcode(toTranscode: Resource<SvgOrImageDecoderResource?>, options: Options): Resource<PictureDrawable?>? {
        var resource: Resource<PictureDrawable?>? = null

        val data = toTranscode.get()
        val svg = data?.svg
        val bitmap = data?.bitmap

        if (svg != null) {
            val picture = svg.renderToPicture()
            val drawable = PictureDrawable(picture)
            resource = SimpleResource(drawable)
        } else if (bitmap != null) {
            val drawable = PictureDrawable(renderToPicture(bitmap))
            resource = SimpleResource(drawable)
        }

        return resource
    }

    /**
     * Records the bitmap at 1:1. The null source rect takes the whole bitmap and the destination
     * rect matches the recording bounds, so a 200x100 bitmap gives a 200x100 picture.
     */
    private fun renderToPicture(bitmap: Bitmap): Picture {
        val picture = Picture()
        val canvas = picture.beginRecording(bitmap.width, bitmap.height)
        canvas?.drawBitmap(bitmap, null, RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), null)
        picture.endRecording()
        return picture
    }
}
