/*
 * Shows product reviews as fixed-width cards and opens ReviewProductActivity when one is tapped.
 * Each card is inflated from item_review and sized to a share of the parent's width at creation
 * time. bind then fills the cover, avatar, name and content through Utils helpers and attaches a
 * click listener that packs the review into Intent extras. Reassigning the public list needs a
 * notify call on the adapter before the rows change.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.review

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ProductReview
import com.cyvolia.parentinghubdemo.view.ui.activity.ReviewProductActivity

class ProductReviewAdapter(var list: List<ProductReview>) :
    RecyclerView.Adapter<ProductReviewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false)

        // The width is read once, when the holder is created. For example, a 1000 px parent gives
        // 650 px cards. If the parent has not been laid out yet, its width is 0, so the card width
        // is 0 too.
        val cardWidth = (parent.width * 0.65).toInt()
        // These LinearLayout params replace whatever the inflate call produced. The 16 margins are
        // raw pixels, not dp.
        val params = LinearLayout.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.marginStart = 16
        params.marginEnd = 16
        v.layoutParams = params

        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bind(list[position])

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ProductReview) = with(itemView) {

            Utils().imageTopRound(
                this.findViewById(R.id.iVInstagramReview),
                item.coverImg,
                this.context
            )

            Utils().imageCircle(
                this.findViewById(R.id.iVInstagramReviewUserPhoto),
                item.avatarImg,
                this.context
            )

            this.findViewById<MaterialTextView>(R.id.materialTvUserInstagramReview).text = item.name

            // Null content falls back to "-". The helper receives the same text view it returns
            // text for.
            this.findViewById<MaterialTextView>(R.id.materialTvInstagramReview).text =
                Utils().spannableHtmlImage(
                    this.findViewById(R.id.materialTvInstagramReview),
                    (item.content ?: "-"),
                    this.context
                )

            // Unlike AllReviewAdapter, only the product name is taken from reviewProducts here, so
            // the brand and product slug extras are never put.
            this.setOnClickListener {

                val reviewById = Intent(this.context, ReviewProductActivity::class.java)
                reviewById.putExtra("reviewImageDest", item.coverImg)
                reviewById.putExtra("reviewerImageDest", item.avatarImg)
                reviewById.putExtra("reviewerUsernameDest", item.username)
                reviewById.putExtra("reviewIdDest", item.id)
                // getOrNull(0) keeps an empty or null reviewProducts from throwing and sends a
                // null title instead.
                reviewById.putExtra("reviewTitleDest", item.reviewProducts?.getOrNull(0)?.name)
                reviewById.putExtra("reviewerDest", item.name)
                reviewById.putExtra("reviewContentDest", item.content)
                // Copied into an ArrayList so the images go as a Serializable extra. A null list
                // stays null.
                reviewById.putExtra("reviewImagesDest", item.reviewImages?.let { ArrayList(it) })
                this.context.startActivity(reviewById)

            }

        }

    }

}
