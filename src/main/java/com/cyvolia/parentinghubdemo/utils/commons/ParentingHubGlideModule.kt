/*
 * Registers with Glide a decoder from input streams to SvgOrImageDecoderResource, an encoder for
 * that resource, and a transcoder to PictureDrawable, so as(PictureDrawable) requests load through
 * them.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

/**
 * Lets Glide load SVG or raster images as PictureDrawable; kapt generates GlideApp from it.
 */
@GlideModule
class ParentingHubGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // register adds the transcoder; each append call adds its decoder or encoder after any
        // already registered for those types.
        registry.register(SvgOrImageDecoderResource::class.java, PictureDrawable::class.java, SvgOrImageDrawableTranscoder())
            .append(InputStream::class.java, SvgOrImageDecoderResource::class.java, SvgOrImageDecoder())
            .append(SvgOrImageDecoderResource::class.java, SvgOrImageEncoder())
    }
}
