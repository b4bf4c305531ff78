package com.cyvolia.parentinghubdemo.utils.commons

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

class CircularDialogs {
    companion object {
        /**
         * A dialog holding only a circular progress bar; it cannot be cancelled by the user.
         */
        fun initCircularDialogs(activity: Activity): Dialog {
            return Dialog(activity).apply {
                setContentView(ProgressBar(activity))
                setCancelable(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }
}
