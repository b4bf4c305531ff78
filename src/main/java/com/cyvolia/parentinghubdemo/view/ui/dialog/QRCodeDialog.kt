/*
 * Shows a full-screen dialog with a banner image, a QR image and HTML detail text, all passed in
 * as strings through the fragment arguments. newInstance stores each non-null value under its own
 * key, and onActivityCreated reads them back once the view exists. It then hands the image strings
 * and the detail text to Utils helpers, which fill the views. The dialog's window animation and
 * theme come from onStart and getTheme.
 */
package com.cyvolia.parentinghubdemo.view.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.CommonsCallback

class QRCodeDialog : DialogFragment() {
    companion object {
        private const val IMAGEBANNER = "image"
        private const val QRCODE = "qrcode"
        private const val DETAIL = "detail"

        fun newInstance(
            image: String? = null,
            qr: String?,
            detail: String?
        ) = QRCodeDialog()
            .apply {
                arguments = Bundle()
                    .apply {
                        image?.let { putString(IMAGEBANNER, it) }
                        qr?.let { putString(QRCODE, it) }
                        detail?.let { putString(DETAIL, it) }
                    }
            }
    }

    /**
     * Public hook for a string result. Nothing in this class assigns or calls it.
     */
    var onResult: ((String) -> Unit)? = null
    private var image = ""
    private var qrCode = ""
    private var detail = ""

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(
            R.style.FullDialogAnimation
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog can be dismissed with back or an outside touch.
        isCancelable = true
        return inflater.inflate(R.layout.layout_qr_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // A missing key gives null, which the template turns into the text "null", so these
            // fields are never null or empty after this block.
            image = "${it.getString(IMAGEBANNER)}"
            qrCode = "${it.getString(QRCODE)}"
            detail = "${it.getString(DETAIL)}"
        }

        // This checks the raw argument, not qrCode, because qrCode already holds "null" when the
        // key is missing. The QR image is only shown when a QR value was passed. Otherwise it
        // keeps the visibility set in the layout.
        if (arguments?.getString(QRCODE) != null){
            requireView().findViewById<ImageView>(R.id.imageQrDetailVoucher).visibility = View.VISIBLE
        }

        // All view filling is skipped if the fragment has no context at that moment.
        context?.let { ctx ->
            Utils().image(
                requireView()
                    .findViewById(R.id.imageBannerDetailVoucher),
                image,
                ctx
            )

            Utils().image(
                requireView()
                    .findViewById(R.id.imageQrDetailVoucher),
                qrCode,
                ctx
            )

            // The detail HTML is turned into a spannable. The result may be null, which the let
            // below guards against.
            val spanBuildDetail = Utils()
                .spannableHtmlImage(
                    requireView()
                        .findViewById(R.id.materialTvDetailVoucher),
                    detail,
                    ctx
                )
            spanBuildDetail?.let { span ->
                Utils()
                    .setOnClickHtmlImage(
                        span,
                        object : CommonsCallback {
                            override fun onImageClick(imageUrl: String) {
                            }
                        }
                    )
            }

            // The text view gets the span even when it is null, which leaves the detail text
            // empty.
            requireView()
                .findViewById<MaterialTextView>(
                    R.id.materialTvDetailVoucher
                ).text = spanBuildDetail
        }
    }

    /**
     * Supplies the dialog's style, which pairs with the animation set in onStart.
     */
    override fun getTheme() = R.style.FullDialogTheme
}
