package com.cyvolia.parentinghubdemo.utils.commons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.textview.MaterialTextView

/**
 * Returns an empty drawable at once and fills it when Glide has loaded the image, scaled to the
 * width of the view; the view's text is then set again so it is drawn.
 */
class HtmlImageGetter(private val view: MaterialTextView, private val context: Context) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        val holder = LevelListDrawable()
        GlideApp.with(context).asBitmap().load(source).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val width = if (view.width > 0) view.width else resource.width
                val height = resource.height * width / resource.width
                holder.addLevel(1, 1, BitmapDrawable(context.resources, resource))
                holder.setBounds(0, 0, width, height)
                holder.level = 1
                view.text = view.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        return holder
    }
}
