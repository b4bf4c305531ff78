/*
 * Lists product reviews in a RecyclerView and opens ReviewProductActivity for the tapped one. Each
 * row inflates item_review from the parent's context. bind looks up its views by id on every call,
 * fills the cover, avatar, name and content through Utils helpers, and installs a click listener
 * that copies the review's fields into Intent extras. Reassigning the public list does not refresh
 * the rows by itself, so the adapter must also be notified.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.review

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ProductReview
import com.cyvolia.parentinghubdemo.view.ui.activity.ReviewProductActivity

class AllReviewAdapter(var list: List<ProductReview>) : RecyclerView.Adapter<AllReviewAdapter.ViewHolder>() {

    override fun onCreateViewHolder (parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false)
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

            Utils().imageTopRound(this.findViewById(R.id.iVInstagramReview), item.coverImg, this.context)

            Utils().imageCircle(this.findViewById(R.id.iVInstagramReviewUserPhoto), item.avatarImg, this.context)

            this.findViewById<MaterialTextView>(R.id.materialTvUserInstagramReview).text = item.name

            // Null content becomes "-" before it reaches spannableHtmlImage, which also gets the
            // target text view, and its return value becomes the text.
            this.findViewById<MaterialTextView>(R.id.materialTvInstagramReview).text = Utils().spannableHtmlImage(this.findViewById(R.id.materialTvInstagramReview), (item.content ?: "-"), this.context)

            // The listener covers the whole row and captures this item, so rebinding a recycled
            // row replaces it with one for the new review.
            this.setOnClickListener {

                val reviewById = Intent(this.context, ReviewProductActivity::class.java)
                reviewById.putExtra("reviewImageDest", item.coverImg)
                reviewById.putExtra("reviewerImageDest", item.avatarImg)
                reviewById.putExtra("reviewerUsernameDest", item.username)
                reviewById.putExtra("reviewIdDest", item.id)
                // The brand slug, product slug and title come from the first entry of
                // reviewProducts. A null or empty list gives null extras instead of throwing.
                reviewById.putExtra("reviewSlugBrand", item.reviewProducts?.getOrNull(0)?.brand?.slug)
                reviewById.putExtra("reviewSlugDest", item.reviewProducts?.getOrNull(0)?.slug)
                reviewById.putExtra("reviewTitleDest", item.reviewProducts?.getOrNull(0)?.name)
                reviewById.putExtra("reviewerDest", item.name)
                reviewById.putExtra("reviewContentDest", item.content)
                // The images are copied into an ArrayList so they travel as a Serializable extra.
                // A null list stays null.
                reviewById.putExtra("reviewImagesDest", item.reviewImages?.let { ArrayList(it) })
                this.context.startActivity(reviewById)

            }

        }

    }

}
