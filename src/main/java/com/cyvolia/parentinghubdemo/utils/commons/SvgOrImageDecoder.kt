/*
 * Glide decoder that turns an image stream into an SvgOrImageDecoderResource holding either a
 * parsed SVG or a Bitmap. The whole stream is buffered once and SVG parsing is tried first. Only
 * on an SVGParseException are the same bytes handed to BitmapFactory. If both fail, an IOException
 * carrying the SVG error is thrown.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.graphics.BitmapFactory
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

class SvgOrImageDecoder : ResourceDecoder<InputStream, SvgOrImageDecoderResource> {

    /**
     * Accepting every stream means this decoder is tried for all InputStream sources, and
     * rejection happens only inside decode, by throwing.
     */
    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SvgOrImageDecoderResource> {

        // The source can be read only once, so its bytes are buffered to let each decoding attempt
        // start from the first byte. The requested width and height are not used.
        val byteArray: ByteArray = source.readBytes()

        val svgStream: InputStream = ByteArrayInputStream(byteArray.clone())
        val bitmapStream: InputStream = ByteArrayInputStream(byteArray.clone())

        try {
            val svg = SVG.getFromInputStream(svgStream)

            try {
                source.close()
                bitmapStream.close()
            } catch (ignored: IOException) {
            }
            return SimpleResource(SvgOrImageDecoderResource(svg))
        } catch (e: SVGParseException) {
            try {
                // BitmapFactory returns null rather than throwing on undecodable data; that fails
                // below like a throw.
                val bitmap = BitmapFactory.decodeStream(bitmapStream)
                if (bitmap != null) return SimpleResource(SvgOrImageDecoderResource(bitmap = bitmap))
            } catch (e: Exception) {
                // this is not svg or image
            }

            try {
                source.close()
                bitmapStream.close()
            } catch (ignored: IOException) {
            }
            // Reached when SVG parsing fails and bitmap decoding fails too.
            throw IOException("Cannot load SVG or Image from Stream", e)
        }
    }
}
