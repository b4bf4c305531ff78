/*
 * Helpers for an Android UI layer: loading remote images into ImageViews through Glide with
 * rounded corners, blur and darkening; styling and delayed showing of Snackbars; JPEG compression,
 * scaling, cropping and saving of bitmaps; text-field validation and keyboard control; building
 * intents for ImagePickerActivity; and a storage-plus-camera permission flow. Instance methods
 * need a Utils() object, while the companion holds extension functions and statics that can be
 * imported directly. The image loaders share one pattern: a null url does nothing, otherwise
 * RequestOptions are built from the shape transforms and handed to GlideApp. The permission flow
 * goes from getPhotoFromGallery through PermissionManager's callbacks to a system request, a
 * settings screen or confirmPermissionAfterDenied's dialog.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.components.CommonsCallback
import com.cyvolia.parentinghubdemo.utils.components.NoSwipeGesture
import com.cyvolia.parentinghubdemo.utils.services.permissions.PermissionManager
import com.cyvolia.parentinghubdemo.view.ui.activity.ImagePickerActivity
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation
import kotlin.io.use
import kotlin.math.ceil

class Utils {

    /**
     * Loads url center-cropped with only the top corners rounded, using the imageTopRoundRadius
     * dimension in pixels and a margin of 0. With a null url Glide is never called, so the view
     * keeps whatever it showed before. Only CENTER_INSIDE changes the built options; any other
     * scale type, or null, leaves them as they are.
     */
    fun imageTopRound(
        imageView: ImageView,
        url: String? = null,
        context: Context,
        scaleType: ImageView.ScaleType? = null,
    ) {
        url?.let {
            val radius = context.resources.getDimensionPixelSize(R.dimen.imageTopRoundRadius)

            val options =
                RequestOptions()
                    .transform(
                        CenterCrop(),
                        RoundedCornersTransformation(
                            radius,
                            0,
                            RoundedCornersTransformation.CornerType.TOP
                        )
                    )
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).let {
                        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                            it.centerInside()
                        } else {
                            it
                        }
                    }

            GlideApp
                .with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * Crops, rounds the bottom corners by bottomRadius pixels, blurs, then darkens, in that order.
     * BlurTransformation(20, 2) blurs with radius 20 after downsampling by 2, and
     * BrightnessFilterTransformation(-0.2f) lowers brightness. With the default bottomRadius of 0
     * the bottom corners get radius 0. A null url loads nothing.
     */
    fun imageBottomRoundBlur(
        imageView: ImageView,
        url: String? = null,
        context: Context,
        scaleType: ImageView.ScaleType? = null,
        bottomRadius: Int = 0,
    ) {
        url?.let {
            val transform = RoundedCornersTransformation(
                bottomRadius,
                0,
                RoundedCornersTransformation.CornerType.BOTTOM
            )

            val options = RequestOptions()
                .transform(
                    CenterCrop(),
                    transform,
                    BlurTransformation(20, 2),
                    BrightnessFilterTransformation(-0.2f),
                )
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).let {
                    if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                        it.centerInside()
                    } else {
                        it
                    }
                }

            GlideApp
                .with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * Same as imageTopRound except that CornerType.BOTTOM rounds the lower corners. It reads the
     * same imageTopRoundRadius dimension as the top variant.
     */
    fun imageBottomRound(
        imageView: ImageView,
        url: String? = null,
        context: Context,
        scaleType: ImageView.ScaleType? = null,
    ) {
        url?.let {
            val radius = context.resources.getDimensionPixelSize(R.dimen.imageTopRoundRadius)

            val options =
                RequestOptions()
                    .transform(
                        CenterCrop(), RoundedCornersTransformation(
                            radius,
                            0,
                            RoundedCornersTransformation.CornerType.BOTTOM
                        )
                    )
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).let {
                        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                            it.centerInside()
                        } else {
                            it
                        }
                    }

            GlideApp
                .with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * Rounds all four corners by imageRoundRadius after center-cropping. When overrideSize is
     * given, Glide decodes to a square of that many pixels, so 120 requests a 120x120 result
     * whatever the view size.
     */
    fun imageRound(
        imageView: ImageView,
        url: String? = null,
        context: Context,
        scaleType: ImageView.ScaleType? = null,
        overrideSize: Int? = null,
    ) {
        url?.let {
            val radius = context.resources.getDimensionPixelSize(R.dimen.imageRoundRadius)

            val options =
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(radius))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).let {
                        // apply returns the options object itself; override's own return value is
                        // not used here.
                        it.apply {
                            overrideSize?.let { size -> override(size, size) }
                        }
                    }.let {
                        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                            it.centerInside()
                        } else {
                            it
                        }
                    }

            GlideApp
                .with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * Rounds all corners using the imageRoundRadiusMedium dimension; otherwise it behaves like
     * imageRound without the size override.
     */
    fun imageRoundMedium(
        imageView: ImageView,
        url: String? = null,
        context: Context,
        scaleType: ImageView.ScaleType? = null,
    ) {
        url?.let {
            val radius = context.resources.getDimensionPixelSize(R.dimen.imageRoundRadiusMedium)

            val options =
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(radius))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).let {
                        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                            it.centerInside()
                        } else {
                            it
                        }
                    }

            GlideApp
                .with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * Rounds all corners using the imageRoundRadiusStandard dimension; otherwise it behaves like
     * imageRoundMedium.
     */
    fun imageRoundStandard(
        imageView: ImageView,
        url: String? = null,
        context: Context,
        scaleType: ImageView.ScaleType? = null,
    ) {
        url?.let {
            val radius = context.resources.getDimensionPixelSize(R.dimen.imageRoundRadiusStandard)

            val options =
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(radius))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).let {
                        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                            it.centerInside()
                        } else {
                            it
                        }
                    }

            GlideApp
                .with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * Applies RoundedCorners with the imageCircleRadius dimension after the center crop; how round
     * the result looks depends on that radius relative to the loaded image size.
     */
    fun imageCircle(
        imageView: ImageView,
        url: String? = null,
        context: Context,
        scaleType: ImageView.ScaleType? = null,
    ) {
        url?.let {
            val radius = context.resources.getDimensionPixelSize(R.dimen.imageCircleRadius)

            val options =
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(radius))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).let {
                        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                            it.centerInside()
                        } else {
                            it
                        }
                    }

            GlideApp
                .with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * Loads url with only a center crop and no corner shaping; a null url leaves the view
     * untouched.
     */
    fun image(
        imageView: ImageView,
        url: String? = null,
        context: Context,
        scaleType: ImageView.ScaleType? = null,
    ) {
        url?.let {
            val options =
                RequestOptions()
                    .transform(CenterCrop())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).let {
                        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                            it.centerInside()
                        } else {
                            it
                        }
                    }

            GlideApp
                .with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * Shows a short Snackbar anchored to the activity's floatingActionCenter view, so the bar sits
     * above that button instead of over it.
     */
    fun showExampleSnackBar(activity: Activity, layoutParent: View, message: String) {
        Snackbar
            .make(
                layoutParent,
                message,
                Snackbar.LENGTH_SHORT
            )
            .setAnchorView(activity.findViewById<FloatingActionButton>(R.id.floatingActionCenter))
            .show()
    }

    /**
     * Builds a Snackbar in the app's colors and fonts, with an optional action button and an
     * optional redirect when it closes. With dismiss true, any dismissal (timeout, swipe or
     * action) starts intent with FLAG_ACTIVITY_NEW_TASK and finishes the host. That path casts
     * layoutParent's context to FragmentActivity, so the view must belong to one.
     */
    fun showSnackBar(
        layoutParent: View,
        message: String,
        duration: Int = Snackbar.LENGTH_SHORT,
        dismiss: Boolean? = false,
        intent: Intent? = null,
        actionText: String = "",
        actionListener: Runnable? = null,
    ) {
        val snackbar =
            Snackbar.make(
                layoutParent, message, duration)

        if (dismiss == true) {
            snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    layoutParent.context.startActivity(intent)
                    (layoutParent.context as FragmentActivity).finish()
                }
            })

        }

        // Host resolution errors cannot be swiped away
        if (message.contains("Unable to resolve")) {
            snackbar.setBehavior(NoSwipeGesture())
        }

        snackbar.view.setBackgroundColor(
            ContextCompat.getColor(
                layoutParent.context,
                R.color.colorPrimary
            )
        )

        // The action and message views are looked up by the Material library's own snackbar_action
        // and snackbar_text ids.
        val actionView = snackbar.view.findViewById(R.id.snackbar_action) as TextView

        val textView = snackbar.view.findViewById(R.id.snackbar_text) as TextView
        textView.typeface = ResourcesCompat.getFont(layoutParent.context, R.font.raleway_regular)
        textView.setTextColor(
            ContextCompat.getColor(
                layoutParent.context,
                R.color.colorOnSecondary
            )
        )
        textView.gravity = Gravity.CENTER
        // Long messages are capped at two lines and cut off with an ellipsis at the end.
        textView.maxLines = 2
        textView.ellipsize = TextUtils.TruncateAt.END

        // An action button is added only when actionText is not empty. With a null actionListener,
        // a tap only closes the bar.
        when (actionText != "") {
            true -> {
                actionView.typeface = ResourcesCompat.getFont(layoutParent.context, R.font.raleway_medium)
                actionView.setTextColor(
                    ContextCompat.getColor(
                        layoutParent.context,
                        R.color.colorOnSecondary
                    )
                )
                actionView.gravity = Gravity.CENTER
                snackbar.setAction(actionText) {
                    actionListener?.run()
                }
            }
            else -> {}
        }

        // Showing is delayed 500 ms when an action exists and posted with no delay otherwise.
        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one, such as the main thread.
        Handler().postDelayed(
            {
                snackbar.show()
            },
            if (actionText != "") 500 else 0,
        )
    }

    /**
     * Chooses a greeting from the current hour in the device's default time zone. HOUR_OF_DAY runs
     * 0..23, so the bands are 0-11, 12-16, 17-20 and 21-23; for example 14:30 gives hour 14 and
     * the second greeting.
     */
    fun dayTimeGreeting(): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val hour = calendar[Calendar.HOUR_OF_DAY]

        return when (hour) {
            in 0..11 -> {
                "Selamat Pagi"
            }
            in 12..16 -> {
                "Selamat Siang"
            }
            in 17..20 -> {
                "Selamat Sore"
            }
            in 21..23 -> {
                "Selamat Malam"
            }
            else -> {
                "Selamat Pagi"
            }
        }
    }

    /**
     * Round-trips the bitmap through JPEG at the given quality (0 to 100) and decodes the bytes
     * again. The result has the same size but carries the compression artifacts, and any
     * transparency is lost because JPEG has no alpha.
     */
    fun compressBitmap(bitmap: Bitmap, quality: Int) : Bitmap {
        var outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        var bArray = outputStream.toByteArray()

        return BitmapFactory.decodeByteArray(bArray, 0, bArray.size)
    }

    /**
     * Saves the bitmap to the shared image store and returns its content Uri. Below Android Q it
     * uses the older insertImage call with a fixed title. From Q on it inserts a pending row under
     * Pictures/ParentingHub, writes the JPEG at quality 85, then clears IS_PENDING so other apps
     * can see the file. The result is null when the insert fails.
     */
    fun getImageUri(context: Context, inImage: Bitmap): Uri? {
        var path: String? = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val bytes = ByteArrayOutputStream()
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            path = MediaStore.Images.Media.insertImage(
                context.contentResolver,
                inImage,
                "ParentingHubPhoto",
                null
            )
            return Uri.parse(path)
        } else {
            val imageCollection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

            val relativeLocation = Environment.DIRECTORY_PICTURES + "/ParentingHub"
            val newImage = ContentValues().apply {
                // The display name adds the current time in milliseconds, so two saves made in
                // different milliseconds get different names.
                put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "ParentingHub${System.currentTimeMillis()}")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
                    put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
                }
            }

            val imageUri = context.contentResolver.insert(imageCollection, newImage)

            imageUri?.let { uri ->
                context.contentResolver.openOutputStream(uri).use { outputStream ->
                    inImage.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
                }
            }

            // The values are cleared so that the update below changes only IS_PENDING and leaves
            // the name, type and path alone.
            newImage.clear()
            newImage.put(MediaStore.MediaColumns.IS_PENDING, 0)
            imageUri?.let { context.contentResolver.update(it, newImage, null, null) }

            return imageUri
        }
    }

    /**
     * Downloads and decodes an image over a blocking connection, so it must run off the main
     * thread; Android throws NetworkOnMainThreadException otherwise. A null or malformed url, or
     * any I/O failure, is caught as IOException and gives null. Data that is not an image also
     * ends as null, because decodeStream returns null for it.
     */
    fun getBitmapFromURL(url: String?): Bitmap? {
        return try {
            val imageUrl = URL(url)
            val connection: URLConnection = imageUrl
                .openConnection()
            connection.doInput = true
            connection.connect()
            val input: InputStream = connection.inputStream
            BitmapFactory.decodeStream(input)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Shrinks a bitmap so its longer side equals targetSize and keeps the aspect ratio; it never
     * enlarges. For example 4000x3000 with target 1000 scales by 0.25 to 1000x750, and 3000x4000
     * gives 750x1000. A square image takes the width branch. A bitmap already within the target
     * comes back as the same instance, and null gives null.
     */
    fun getScaledBitmapAtLongestSide(
        bitmap: Bitmap?,
        targetSize: Int
    ): Bitmap? {
        bitmap?.let {
            var bitmapFinal: Bitmap? = bitmap

            var height = targetSize
            var width = targetSize

            if ((bitmap.width > targetSize) || (bitmap.height > targetSize)) {
                if (bitmap.height > bitmap.width) {
                    val scale = targetSize.toFloat() / bitmap.height
                    width = (bitmap.width * scale).toInt()
                } else {
                    val scale = targetSize.toFloat() / bitmap.width
                    height = (bitmap.height * scale).toInt()
                }
            } else {
                // Nothing exceeds the target, so the original bitmap is returned without copying.
                return bitmapFinal
            }

            bitmapFinal = Bitmap.createScaledBitmap(bitmap, width, height, true)

            return bitmapFinal
        }
        return null
    }

    companion object {
        /**
         * The length check runs only when both bounds are non-zero. Both bounds are inclusive, as
         * the message says, so min 3 and max 10 accept 3..10 characters. Each call
         * adds another watcher and replaces any focus listener.
         */
        fun TextInputLayout.validate(helperText: String = "", errorText: String = "", maxLength: Int = 0, minLength: Int = 0, inputType: Int = InputType.TYPE_CLASS_TEXT)  {
            this.apply {
                // The watcher checks the length on every edit; the TextInputLayout shows the
                // message whenever error is set.
                editText?.addTextChangedListener(object: TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (minLength != 0 && maxLength != 0) {
                            if ((s?.length ?: 0) >= minLength && (s?.length ?: 0) <= maxLength) {
                                isErrorEnabled = false
                            } else {
                                error = "Kolom harus terdiri dari $minLength sampai $maxLength karakter"
                            }
                        } else if (!s.isNullOrEmpty()) {
                            // Without bounds the only error is warn's empty-field one, which typing ends.
                            isErrorEnabled = false
                        }

                        // Drop a leading space
                        if (s != null && s.isNotEmpty() && s.first() == ' ') {
                            // Editing the Editable inside afterTextChanged runs the watchers again
                            // on the shorter text. Leading spaces are therefore removed one per
                            // pass, so two leading spaces take two passes.
                            s.delete(0, 1)
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int) {
                    }
                })

                // The helper text shows only while the field has focus and helperText is not
                // empty; losing focus hides it.
                editText?.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus && helperText != ""){
                        setHelperText(helperText)
                    }else{
                        isHelperTextEnabled = false
                    }

                }
            }
        }

        /**
         * Forwards max first, then min, to the full validate, so validate(max = 10, min = 3)
         * accepts 3..10 characters.
         */
        fun TextInputLayout.validate(max: Int, min: Int, inputType: Int = InputType.TYPE_CLASS_TEXT) =
            validate(maxLength = max, minLength = min, inputType = inputType)

        /**
         * Here length is the minimum. A plain two-argument call validate(a, b) resolves to this
         * overload rather than the max/min one, because this one needs no default argument;
         * validate(3, 10) therefore accepts 3..10 characters.
         */
        fun TextInputLayout.validate(length: Int, maxLength: Int) = validate(maxLength = maxLength, minLength = length)

        /**
         * Focus is requested first because showSoftInput acts on the view that has focus;
         * SHOW_IMPLICIT asks for the keyboard without forcing it.
         */
        fun View.showKeyboard(context: Context) {
            this.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }

        /**
         * Hides the soft keyboard for the window this view is attached to, through that window's
         * token.
         */
        fun View.hideKeyboard(context: Context) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this.windowToken, 0)
        }

        /**
         * Puts a square drawable, sized by iconDefaultSize, at the start of the text and clears
         * the other three compound slots. Bounds must be set by hand, because setCompoundDrawables
         * uses them as given. A color value takes precedence over colorRes; when both are 0 the
         * drawable is not tinted, so a fully transparent color cannot serve as a tint. API 29 and
         * up uses BlendModeColorFilter, older versions PorterDuff; both tint with SRC_ATOP.
         */
        fun TextView.setLeftDrawableMode(drawableRes: Int = 0, color: Int = 0, colorRes: Int = 0) {
            val drawable = context.getDrawable(drawableRes)

            val size = resources.getDimensionPixelSize(R.dimen.iconDefaultSize)
            drawable?.setBounds(0, 0, size, size)
            if (color != 0)
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
                    drawable?.colorFilter =
                        BlendModeColorFilter(color, BlendMode.SRC_ATOP)
                else
                    drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            else if (colorRes != 0) {
                val colorRes = ContextCompat.getColor(context, colorRes)
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
                    drawable?.colorFilter =
                        BlendModeColorFilter(colorRes, BlendMode.SRC_ATOP)
                else
                    drawable?.setColorFilter(colorRes, PorterDuff.Mode.SRC_ATOP)
            }

            this.setCompoundDrawables(drawable, null, null, null)
        }

        /**
         * Grabs a representative frame from the video at videoPath, passing an empty header map to
         * setDataSource. Any failure is printed and rethrown as a plain Throwable whose message
         * starts with "Exception Video", so callers must catch Throwable, not only Exception. The
         * retriever is released in finally on both paths.
         */
        fun getVideoThumbnail(videoPath: String): Bitmap? {
            var bitmap: Bitmap?

            var retriever: MediaMetadataRetriever? = null
            try {
                retriever = MediaMetadataRetriever()
                retriever.setDataSource(videoPath, HashMap())
                bitmap = retriever.frameAtTime
            } catch (ex: Exception) {
                bitmap = null
                ex.printStackTrace()
                throw Throwable("Exception Video" + ex.message)
            } finally {
                retriever?.release()
            }

            return bitmap
        }

        /**
         * Tints every non-null compound drawable with SRC_IN, which keeps each drawable's shape
         * and replaces its colors. Here color is a color resource id and is resolved through
         * ContextCompat.
         */
        fun TextView.setTextViewDrawableColor(color: Int) {
            for (drawable in this.compoundDrawables) {
                if (drawable != null) {
                    drawable.colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(context, color),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }


        /**
         * Sets an empty-field error that names the field, or uses the default word when
         * editTextName is null. validate's watcher clears it once text is entered.
         */
        fun TextInputLayout.warn(editTextName: String? = null) {
            error = "Mohon Isi Kolom ${editTextName ?: "Ini" }"
        }

        /**
         * Builds an ImagePickerActivity intent with picker option 0; selectGalleryImageAndCrop
         * sends the same extras with option 1. The key strings must match what the picker reads
         * exactly, including the capital Y in aspect_ratio_Y. With the defaults, width and height
         * are 0 and the ratio lock is off.
         */
        fun getCameraShootAndCrop(
            context: Context,
            ratioWidth: Int? = null,
            ratioHeight: Int? = null,
            width: Int = 0,
            height: Int = 0,
            ratioEnabled: Boolean = false): Intent {
             return Intent(context, ImagePickerActivity::class.java).apply {
                  putExtra(
                      "image_picker_option",
                      0
                  )
                  putExtra("lock_aspect_ratio", ratioEnabled)
                  putExtra("aspect_ratio_x", ratioWidth)
                  putExtra("aspect_ratio_Y", ratioHeight)
                  putExtra("set_bitmap_max_width_height", true)
                  putExtra("max_width", width)
                  putExtra("max_height", height)
              }
        }

        /**
         * Gallery counterpart of getCameraShootAndCrop: option 1, otherwise the same extras and
         * defaults.
         */
        fun selectGalleryImageAndCrop(
            context: Context,
            ratioWidth: Int? = null,
            ratioHeight: Int? = null,
            width: Int = 0,
            height: Int = 0,
            ratioEnabled: Boolean = false): Intent {
            return Intent(context, ImagePickerActivity::class.java).apply {
                putExtra(
                    "image_picker_option",
                    1
                )
                putExtra("lock_aspect_ratio", ratioEnabled)
                putExtra("aspect_ratio_x", ratioWidth)
                putExtra("aspect_ratio_Y", ratioHeight)
                putExtra("set_bitmap_max_width_height", true)
                putExtra("max_width", width)
                putExtra("max_height", height)
            }
        }

        /**
         * Scales source by the larger of the two axis ratios so it covers newWidth x newHeight,
         * centers it, and crops what overflows. Note that height comes before width in the
         * parameters. For example 400x200 into 100x100 gives scales 0.25 and 0.5, so 0.5 wins; the
         * image is drawn at 200x100 with left -50, so 50 pixels are cut from each side. A null
         * source, or one without a config, gives null.
         */
        fun scaleCenterCrop(source: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
            val sourceWidth = source?.width ?: 0
            val sourceHeight = source?.height ?: 0
            val xScale = newWidth / sourceWidth.toFloat()
            val yScale = newHeight / sourceHeight.toFloat()
            val scale = xScale.coerceAtLeast(yScale)
            val scaledWidth: Float = scale * sourceWidth
            val scaledHeight: Float = scale * sourceHeight
            val left: Float = (newWidth - scaledWidth) / 2
            val top: Float = (newHeight - scaledHeight) / 2
            val targetRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
            val dest = source?.config?.let { config -> Bitmap.createBitmap(newWidth, newHeight, config) }
            val canvas = dest?.let { Canvas(it) }

            if (source != null && canvas != null) {
                canvas.drawBitmap(source, null, targetRect, null)
            }

            return dest
        }

        /**
         * Parses the receiver with pattern in English in the device's time zone, then formats it
         * with simplePattern in Jakarta time. A string that does not match pattern makes
         * SimpleDateFormat.parse throw ParseException. In the default pattern, hh is a 12-hour
         * field.
         */
        fun String.getRelativeDate(pattern: String = "yyyy-MM-dd hh:mm:ss", simplePattern: String = "dd MMM"): String {
            val sdf = SimpleDateFormat(pattern, Locale.ENGLISH)
            val targetDate = SimpleDateFormat(simplePattern, Locale("in_ID")).apply {
                timeZone = TimeZone.getTimeZone("Asia/Jakarta")
            }.format(sdf.parse(this) ?: Calendar.getInstance().time)

            return targetDate
        }

        /**
         * On the JVM the extension above also compiles to getRelativeDate(String, String, String),
         * so this overload needs another JVM name to avoid a signature clash. A null pattern falls
         * back to the same default.
         */
        @JvmName("getRelativeDateOf")
        fun getRelativeDate(date: String, pattern: String?, simplePattern: String = "dd MMM"): String =
            date.getRelativeDate(pattern ?: "yyyy-MM-dd hh:mm:ss", simplePattern)

        /**
         * Asks for storage write and camera access together, and runs action only when
         * PermissionManager reports both as granted. When a request is made, the result goes to
         * the activity's onRequestPermissionsResult under permissionRequestCode, so this method
         * does not run action in that case.
         */
        fun getPhotoFromGallery(
            permissionManager: PermissionManager,
            activity: Activity,
            permissionRequestCode: Int,
            view: View,
            fragment: Fragment? = null,
            action: () -> Unit) {

            val permissionsList: ArrayList<String> = ArrayList<String>().apply {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                add(Manifest.permission.CAMERA)
            }

            permissionManager.checkPermission(activity, permissionsList, object : PermissionManager.PermissionAskListener {
                override fun onNeedPermission() {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                        permissionRequestCode
                    )
                }

                override fun onPermissionPreviouslyDenied() {
                    confirmPermissionAfterDenied(activity, permissionRequestCode)
                }

                // When requests can no longer be shown, it explains with a Snackbar and at the
                // same time opens this app's system settings page, where the user can grant access
                // by hand.
                override fun onPermissionPreviouslyDeniedWithNeverAskAgain() {
                    Utils().showSnackBar(
                        view,
                        activity.resources.getString(R.string.text_on_denied_forever),
                    )

                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    intent.data = uri
                    activity.startActivity(intent)
                }

                override fun onPermissionGranted() {
                    action()
                }
            })
        }

        /**
         * The dialog can't be cancelled from outside, so the user must pick a button. The positive
         * button re-requests storage and camera under the same request code. Nothing is requested
         * when context is not an Activity.
         */
        internal fun confirmPermissionAfterDenied(context: Context, permissionRequestCode: Int) {
            MaterialAlertDialogBuilder(context, R.style.CustomMaterialDialog)
                .setTitle(context.resources.getString(R.string.text_title_denied_dialog))
                .setMessage(context.resources.getString(R.string.text_content_denied_dialog))
                .setCancelable(false)
                .setNegativeButton(
                    context.resources.getString(R.string.text_negative_button_denied_dialog),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    })
                .setPositiveButton(
                    context.resources.getString(R.string.text_positive_button_denied_dialog),
                    DialogInterface.OnClickListener { dialog, which ->
                        (context as? Activity)?.let {
                            ActivityCompat.requestPermissions(
                                it,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                                permissionRequestCode
                            )
                        }
                        dialog.dismiss()
                    }).show()
        }
    }

    /**
     * Places a CenterImageSpan over the characters from startSpan up to, but not including,
     * endSpan. SpannableString.setSpan throws IndexOutOfBoundsException when the range falls
     * outside the text.
     */
    fun spannableString(source: String?, context: Context, @DrawableRes drawableRes: Int, startSpan: Int, endSpan: Int) : Spannable {
        return SpannableString(source).apply {
            setSpan(
                CenterImageSpan(context, drawableRes),
                startSpan,
                endSpan,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Converts HTML to spans, with HtmlImageGetter supplying drawables for img tags. API 24 and up
     * uses FROM_HTML_MODE_LEGACY; older versions use the two-argument overload. The result can be
     * passed to setOnClickHtmlImage to make the images clickable.
     */
    fun spannableHtmlImage(view: MaterialTextView, value: String, context: Context) : Spannable {
        val imageGetter = HtmlImageGetter(view, context)
        val htmlValue: Spannable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY, imageGetter, null) as Spannable
        } else {
            Html.fromHtml(value, imageGetter, null) as Spannable
        }

        return htmlValue
    }

    /**
     * Lays a URLSpan over each ImageSpan's exact range with the same flags; its onClick reports
     * the image's source to callback instead of opening a link. The clicks reach these spans only
     * when the TextView has a movement method such as LinkMovementMethod.
     */
    fun setOnClickHtmlImage(html: Spannable, callback: CommonsCallback) {
        val imageSpans = html.getSpans(0, html.length, ImageSpan::class.java)
        for (span in imageSpans) {
            val flags = html.getSpanFlags(span)
            val start = html.getSpanStart(span)
            val end = html.getSpanEnd(span)
            html.setSpan(object : URLSpan(span.source) {
                override fun onClick(v: View) {
                    callback.onImageClick(span.source)
                }
            }, start, end, flags)
        }
    }

    /**
     * Counts how many rows of the given pixel height fill the screen, rounding up so the last row
     * reaches the bottom edge. For example 2340 / 200 = 11.7, which gives 12. A height of 0
     * divides to infinity, which toInt turns into Int.MAX_VALUE.
     */
    fun getSkeletonRowCount(context: Context, height: Int): Int {
        return ceil(getDeviceHeight(context).toDouble() / height).toInt()
    }

    /**
     * Screen height in pixels from the current display metrics; the value follows the current
     * orientation.
     */
    fun getDeviceHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * Screen width in pixels from the current display metrics; it swaps with the height when the
     * device rotates.
     */
    fun getDeviceWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * True when at least one activity could handle intent. MATCH_DEFAULT_ONLY limits the query to
     * activities with CATEGORY_DEFAULT, the same set that startActivity resolves against. On
     * Android 11 and later, package visibility rules can hide handlers from this query.
     */
    fun isIntentAvailable(context: Context, intent: Intent): Boolean {
        val pm = context.packageManager
        val resolvedActivity = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolvedActivity.isNotEmpty()
    }
}
