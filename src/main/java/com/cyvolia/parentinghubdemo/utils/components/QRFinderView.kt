/*
 * Barcode-scanner viewfinder overlay that sweeps a laser line down and up through a square frame.
 * Each drawLaser call draws the line at laserOffset from the frame's middle and moves it 4 px. It
 * flips goingUp when the line reaches half the frame height in either direction. It then posts a
 * redraw of the frame area 20 ms later, so the sweep keeps stepping.
 */
package com.cyvolia.parentinghubdemo.utils.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import me.dm7.barcodescanner.core.ViewFinderView

class QRFinderView(context: Context) : ViewFinderView(context) {
    private val paint = Paint()
    /**
     * Index into SCANNER_ALPHA, advanced once per frame and wrapped at 8.
     */
    private var scannerAlpha = 0
    private val SCANNER_ALPHA = intArrayOf(
        0x00,
        0x40,
        0x80,
        0xC0,
        0xFF,
        0xC0,
        0x80,
        0x40
    )
    private val POINT_SIZE = 10
    /**
     * Pixels from the frame's vertical middle to the line; a positive value puts the line below
     * the middle.
     */
    private var laserOffset = 0
    /**
     * False while the offset grows and the line moves down, true while it shrinks.
     */
    private var goingUp = false
    private val ANIMATION_DELAY = 20

    init {
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        setSquareViewFinder(true)
        setBorderColor(Color.parseColor("#4BC7EA"))
        setLaserColor(Color.parseColor("#FC0000"))
        setLaserEnabled(true)
    }

    override fun drawLaser(canvas: Canvas?) {
        paint.alpha = SCANNER_ALPHA[scannerAlpha]
        scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.size
        // Example: a 400 px tall frame has half = 200. laserOffset climbs 0→200 in 50 frames (moving
        // down), then falls to -200 (moving up), and repeats.
        val middle = framingRect.height() / 2 + framingRect.top + laserOffset
        if (laserOffset < framingRect.height() / 2 && !goingUp) {
            canvas?.drawRect(
                (framingRect.left + 2).toFloat(),
                (middle - 1).toFloat(),
                (framingRect.right - 1).toFloat(),
                (middle + 2).toFloat(),
                mLaserPaint
            )
            laserOffset += 4
        }
        // When half the height is not a multiple of 4, the offset overshoots: with half 201 it
        // goes from 200 to 204 before the flip.
        if (laserOffset >= framingRect.height() / 2 && !goingUp) {
            goingUp = true
        }
        if (laserOffset > -(framingRect.height() / 2) && goingUp) {
            canvas?.drawRect(
                (framingRect.left + 2).toFloat(),
                (middle - 1).toFloat(),
                (framingRect.right - 1).toFloat(),
                (middle + 2).toFloat(),
                mLaserPaint
            )
            laserOffset -= 4
        }
        if (laserOffset <= -(framingRect.height() / 2) && goingUp) {
            goingUp = false
        }
        // Only the frame plus POINT_SIZE on each side is invalidated.
        postInvalidateDelayed(
            ANIMATION_DELAY.toLong(),
            framingRect.left - POINT_SIZE,
            framingRect.top - POINT_SIZE,
            framingRect.right + POINT_SIZE,
            framingRect.bottom + POINT_SIZE
        )
    }
}
