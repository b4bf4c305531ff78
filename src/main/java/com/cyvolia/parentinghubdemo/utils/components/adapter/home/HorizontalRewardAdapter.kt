/*
 * Shows reward banners as cards in a RecyclerView and opens a detail dialog when one is tapped.
 * onCreateViewHolder sizes each card from the parent's width. onBindViewHolder hands the item at
 * that position to ViewHolder.bind. bind loads the banner and sets the click listener that builds
 * the dialog. The list is a val and this adapter has no method to swap it. Image loading and HTML
 * handling go through a new Utils instance at each call.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.home

import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.CommonsCallback
import com.cyvolia.parentinghubdemo.utils.components.models.ads.home.HomeAdsRewardModel

class HorizontalRewardAdapter(
    val list: List<HomeAdsRewardModel>,
) :
    RecyclerView.Adapter<HorizontalRewardAdapter.ViewHolder>() {

    /**
     * ViewHolder is nested, not inner, so it holds no reference to the adapter; everything it
     * shows comes in through bind's item.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Binds the banner and installs the click listener, and the dialog
         * opens only on tap. It runs on every bind, so the listener is replaced each time and
         * always refers to the current item.
         */
        fun bind(
            item: HomeAdsRewardModel
        ) {
            itemView.apply {
                Utils().imageRound(
                    findViewById(R.id.ivReward),
                    item.banner,
                    context = context
                )

                setOnClickListener {
                    val inflater = LayoutInflater.from(itemView.context)
                    // The dialog layout is inflated with a null root, so it is attached to nothing
                    // until setView hands it to the dialog, and the layout params on the layout's
                    // root element are not applied.
                    val dialogView = inflater.inflate(R.layout.layout_dialog_ads, null)

                    dialogView.findViewById<MaterialTextView>(R.id.materialTvJudulAds).apply {
                        text = item.title
                        movementMethod = ScrollingMovementMethod.getInstance()
                    }

                    // textBody is null when bodyDescription is null; in that case no image click
                    // handler is attached and the body view is given null text, so it shows empty.
                    val textBody = item.bodyDescription?.let { body ->
                        Utils().spannableHtmlImage(
                            dialogView
                                .findViewById(R.id.materialTvContainerBody),
                            body,
                            dialogView.context
                        )
                    }

                    // Image clicks inside the body are intentionally ignored
                    textBody?.let {
                        Utils().setOnClickHtmlImage(
                            textBody,
                            object : CommonsCallback {
                                override fun onImageClick(imageUrl: String) {
                                }
                            }
                        )
                    }

                    // The text is assigned after the image click handler has been set on the
                    // spannable. LinkMovementMethod is what lets the TextView pass taps on to
                    // clickable spans.
                    dialogView.findViewById<MaterialTextView>(R.id.materialTvContainerBody)
                        .apply {
                            text = textBody
                            movementMethod = LinkMovementMethod.getInstance()
                        }

                    Utils().image(
                        dialogView
                            .findViewById(R.id.ivAdsImage),
                        item.banner,
                        dialogView.context
                    )

                    // Each tap builds and shows a fresh dialog with the item view's context;
                    // nothing is kept or reused between taps.
                    MaterialAlertDialogBuilder(context, R.style.CustomMaterialDialogWithAds)
                        .setView(dialogView)
                        .create()
                        .show()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_reward_horizontal, parent, false
        )
        val width = parent.width
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        // Each card is 60% of the parent's current width, e.g. a 1080px parent gives (1080 *
        // 0.6).toInt() = 648px. The margins of 16 are raw pixels, not dp.
        val itemWidth = (width * 0.6).toInt()
        val layoutParams = LinearLayout.LayoutParams(itemWidth, height).apply {
            marginStart = 16
            marginEnd = 16
        }
        view.layoutParams = layoutParams
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }


}
