package com.cyvolia.parentinghubdemo.view.ui.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyvolia.parentinghubdemo.R
import java.io.File
import java.io.FileOutputStream

/**
 * Takes a photo with the camera (image_picker_option 0) or picks one from the gallery (1), crops
 * it to aspect_ratio_x:aspect_ratio_Y when lock_aspect_ratio is set, shrinks it to fit max_width x
 * max_height when set_bitmap_max_width_height is set, and returns the Uri of the saved JPEG under
 * "path". Nothing picked gives RESULT_CANCELED.
 */
class ImagePickerActivity : AppCompatActivity() {

    companion object {
        private const val REQUEST_IMAGE_CAPTURE = 0
        private const val REQUEST_GALLERY_IMAGE = 1
        private const val CACHE_FOLDER = "image_picker"
    }

    interface PickerOptionListener {
        fun onTakeCameraSelected()
        fun onChooseGallerySelected()
    }

    private var lockAspectRatio = false
    private var aspectRatioX = 0
    private var aspectRatioY = 0
    private var setBitmapMaxWidthHeight = false
    private var maxWidth = 0
    private var maxHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.run {
            lockAspectRatio = getBooleanExtra("lock_aspect_ratio", false)
            aspectRatioX = getIntExtra("aspect_ratio_x", 0)
            aspectRatioY = getIntExtra("aspect_ratio_Y", 0)
            setBitmapMaxWidthHeight = getBooleanExtra("set_bitmap_max_width_height", false)
            maxWidth = getIntExtra("max_width", 0)
            maxHeight = getIntExtra("max_height", 0)
        }

        // A recreated picker is already waiting for the camera or gallery result.
        if (savedInstanceState != null) return

        if (intent.getIntExtra("image_picker_option", 0) == REQUEST_IMAGE_CAPTURE)
            pickImage(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE)
        else
            pickImage(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY_IMAGE)
    }

    private fun pickImage(intent: Intent, requestCode: Int) {
        try {
            startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera hands back its picture as the "data" bitmap; the gallery hands back a Uri.
        val source = if (resultCode != RESULT_OK) null
        else if (requestCode == REQUEST_IMAGE_CAPTURE) data?.extras?.get("data") as? Bitmap
        else data?.data?.let { decodeImage(it) }

        if (source == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putExtra("path", saveToCache(scaleToMax(cropToAspectRatio(source)))))
        }
        finish()
    }

    /**
     * Decodes at the smallest power-of-two sample size that still covers the maximum size, so a
     * large photo is not held in memory at full resolution.
     */
    private fun decodeImage(uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        if (setBitmapMaxWidthHeight && maxWidth > 0 && maxHeight > 0)
            while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight)
                sampleSize *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    /**
     * Cuts the largest centred area with the asked ratio, e.g. 16:9 from a 1000x1000 picture gives
     * 1000x562 from top 219.
     */
    private fun cropToAspectRatio(bitmap: Bitmap): Bitmap {
        if (!lockAspectRatio || aspectRatioX <= 0 || aspectRatioY <= 0) return bitmap
        val width = bitmap.width
        val height = bitmap.height
        val cropWidth: Int
        val cropHeight: Int
        if (width.toLong() * aspectRatioY > height.toLong() * aspectRatioX) {
            cropHeight = height
            cropWidth = (height.toLong() * aspectRatioX / aspectRatioY).toInt().coerceAtLeast(1)
        } else {
            cropWidth = width
            cropHeight = (width.toLong() * aspectRatioY / aspectRatioX).toInt().coerceAtLeast(1)
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight)
    }

    /**
     * Shrinks, keeping the ratio, until the picture fits max_width x max_height. Smaller pictures
     * are kept as they are.
     */
    private fun scaleToMax(bitmap: Bitmap): Bitmap {
        if (!setBitmapMaxWidthHeight || maxWidth <= 0 || maxHeight <= 0) return bitmap
        if (bitmap.width <= maxWidth && bitmap.height <= maxHeight) return bitmap
        val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        return Bitmap.createScaledBitmap(
            bitmap,
            Math.round(bitmap.width * scale).coerceAtLeast(1),
            Math.round(bitmap.height * scale).coerceAtLeast(1),
            true
        )
    }

    private fun saveToCache(bitmap: Bitmap): Uri {
        val folder = File(cacheDir, CACHE_FOLDER).apply { mkdirs() }
        val file = File(folder, "${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    /**
     * Deletes the pictures earlier picks left in the cache.
     */
    fun clearCache(context: Context) {
        File(context.cacheDir, CACHE_FOLDER).listFiles()?.forEach { it.delete() }
    }

    fun showImagePickerOptions(context: Context, listener: PickerOptionListener) {
        MaterialAlertDialogBuilder(context, R.style.CustomMaterialDialog)
            .setTitle("Pilih Foto")
            .setItems(arrayOf("Ambil Foto", "Pilih dari Galeri")) { _, which ->
                if (which == 0) listener.onTakeCameraSelected()
                else listener.onChooseGallerySelected()
            }
            .show()
    }
}
