/*
 * Draws an image span vertically centred on its line's text by translating the canvas before
 * drawing the drawable at its own bounds.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/**
 * An ImageSpan drawn centred on the line's text instead of on its baseline.
 */
class CenterImageSpan(context: Context, @DrawableRes res: Int) : ImageSpan(context, res) {
    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = drawable
        val fontMetrics = paint.fontMetricsInt
        // Text centre is y + (ascent + descent) / 2, ascent being negative: y=100, ascent=-40,
        // descent=10 gives 85, so a 30-pixel-high drawable starts at 70.
        val transY = y + (fontMetrics.descent + fontMetrics.ascent) / 2 - drawable.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
