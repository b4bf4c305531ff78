/*
 * Shows product reviews as cards in a RecyclerView, each sized to 65% of the parent's width. Each
 * ViewHolder fills one card from a ProductReview: images and the HTML-styled body go through Utils
 * helpers, and the name is set directly. Tapping a card starts ReviewProductActivity with the
 * review's fields and its first product's fields as Intent extras.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.home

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

class ReviewAdapter(var list: List<ProductReview>):RecyclerView.Adapter<ReviewAdapter.ViewHolder>() {


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Runs on every rebind of a recycled view, so all fields and the click listener are set
         * again and the listener captures the current item rather than a previous review.
         */
        fun bind(item: ProductReview) {
            itemView.apply {

                Utils().imageTopRound(
                    findViewById(R.id.iVInstagramReview),
                    item.coverImg,
                    context
                )

                Utils().imageCircle(
                    findViewById(R.id.iVInstagramReviewUserPhoto),
                    item.avatarImg,
                    context
                )

                val tvUserName = findViewById<MaterialTextView>(R.id.materialTvUserInstagramReview)
                tvUserName.text = item.name

                // A null body is shown as "-"; the Utils result is then set as the text of the
                // same view that was passed in.
                Utils().spannableHtmlImage(
                    findViewById(R.id.materialTvInstagramReview),
                    item.content ?: "-",
                    context
                ).also {
                    val tvContent = findViewById<MaterialTextView>(R.id.materialTvInstagramReview)
                    tvContent.text = it
                }

                this.setOnClickListener {
                    val intent = Intent(context, ReviewProductActivity::class.java)
                    intent.putExtra("reviewImageDest", item.coverImg)
                    intent.putExtra("reviewerImageDest", item.avatarImg)
                    intent.putExtra("reviewerUsernameDest", item.username)
                    intent.putExtra("reviewIdDest", item.id)
                    // Only the first entry of reviewProducts is sent; if that list is null or
                    // empty, the brand slug, slug and title extras are null.
                    intent.putExtra("reviewSlugBrand", item.reviewProducts?.getOrNull(0)?.brand?.slug)
                    intent.putExtra("reviewSlugDest", item.reviewProducts?.getOrNull(0)?.slug)
                    intent.putExtra("reviewTitleDest", item.reviewProducts?.getOrNull(0)?.name)
                    intent.putExtra("reviewerDest", item.name)
                    intent.putExtra("reviewContentDest", item.content)
                    // Copying reviewImages into an ArrayList gives a Serializable list that
                    // putExtra accepts; a null list stays null.
                    intent.putExtra(
                        "reviewImagesDest",
                        (item.reviewImages
                            ?.let{ ArrayList(it) }
                            ) )
                    context.startActivity(intent)
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_review, parent, false)

        // Each item takes 65% of the parent's width
        val screenWidth = parent.width
        // Width is read from the parent when the holder is created, e.g. a 1080 px wide parent
        // gives 702 px items; the 16 margins are in pixels.
        val itemWidth = (screenWidth * 0.65).toInt()
        val layoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = 16
        layoutParams.marginEnd = 16
        view.layoutParams = layoutParams

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }
}
