/*
 * Built through newInstance, which packs the title and image into its arguments; the view fills
 * from them once created, with a close button that dismisses it.
 */
package com.cyvolia.parentinghubdemo.view.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils

/**
 * Shown after a voucher QR code was redeemed: the voucher's title and image, read from its
 * arguments.
 */
class ReedemStatusDialog : DialogFragment() {
    companion object {
        private const val TITLE = "title"
        private const val IMAGE = "image"

        fun newInstance(
            title: String?,
            image: String?
        ) = ReedemStatusDialog()
            .apply {
                arguments = Bundle()
                    .apply {
                        // A null value leaves its key out, so getString later returns null: the
                        // title then shows "-" and the image call gets null.
                        title?.let { putString(TITLE, it) }
                        image?.let { putString(IMAGE, it) }
                    }
            }
    }

    /**
     * Stretches the dialog to the screen width once its window exists; the height follows the
     * content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The back key can dismiss the dialog as well as the close button.
        isCancelable = true
        return inflater.inflate(R.layout.dialog_reedem_status, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<MaterialTextView>(R.id.materialTvReedemTitle).text =
            arguments?.getString(TITLE) ?: "-"

        // The image loads only while the fragment is attached to a context.
        context?.let { ctx ->
            Utils().image(
                requireView().findViewById(R.id.imageReedemVoucher),
                arguments?.getString(IMAGE),
                ctx
            )
        }

        requireView().findViewById<MaterialButton>(R.id.materialButtonCloseReedem)
            .setOnClickListener {
                dismiss()
            }
    }
}
