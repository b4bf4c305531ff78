/*
 * Holds one decode result: an SVG or a bitmap, with the other left null.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.graphics.Bitmap
import com.caverock.androidsvg.SVG

data class SvgOrImageDecoderResource(
    val svg: SVG? = null,
    val bitmap: Bitmap? = null,
)
