package com.cyvolia.parentinghubdemo.utils.commons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Saves the decoded bitmap, or the decoded SVG drawn to one, as a PNG to [file].
 */
class SvgOrImageEncoder : ResourceEncoder<SvgOrImageDecoderResource> {
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    override fun encode(data: Resource<SvgOrImageDecoderResource>, file: File, options: Options): Boolean {
        try {
            val svg = data.get().svg
            val picture = svg?.renderToPicture()

            // A decoded bitmap is written as it is. Bitmap.createBitmap(Picture) exists only from
            // Android 9; earlier versions draw the picture onto an ARGB_8888 bitmap of the same size.
            val bitmap = data.get().bitmap ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                picture?.let {
                    Bitmap.createBitmap(it)
                }
            } else {
                // Below Android 9 (not support picture)
                Bitmap.createBitmap(
                    picture?.width ?: 50,
                    picture?.height ?: 50,
                    Bitmap.Config.ARGB_8888
                ).apply {
                    Canvas(this).apply {
                        picture?.let {
                            drawPicture(it)
                        }
                    }
                }
            }


            val outStream = ByteArrayOutputStream()

            // PNG is lossless, so the quality value 100 has no effect.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            val picBytes = outStream.toByteArray()
            val fos = FileOutputStream(file)
            fos.write(picBytes)
            fos.flush()
            fos.close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
