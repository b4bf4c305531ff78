/*
 * Lists a user's reviews as cards showing a cover image with rounded top corners, the reviewer's
 * avatar and name, and the review content rendered from HTML with images. onBindViewHolder passes
 * each model to ViewHolder.bind, which fills the card and sets a tap handler. A tap opens
 * ReviewProductActivity with the review's images, author, id and content as extras, plus the slug
 * and name of the first reviewed product.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.profile

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.user.ReviewByUserModel
import com.cyvolia.parentinghubdemo.view.ui.activity.ReviewProductActivity

class ReviewDataAdapter(var list: List<ReviewByUserModel>) :
    RecyclerView.Adapter<ReviewDataAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ReviewByUserModel) = with(itemView) {
            Utils().imageTopRound(
                findViewById(R.id.iVInstagramReview),
                item.coverImg, context)
            Utils().imageCircle(
                findViewById(R.id.iVInstagramReviewUserPhoto),
                item.avatarImg, context
            )
            findViewById<MaterialTextView>(R.id.materialTvUserInstagramReview).text = item.name
            // Null content is replaced by "-" before rendering; spannableHtmlImage takes the same
            // TextView it fills, and its result is assigned back as that view's text.
            findViewById<MaterialTextView>(R.id.materialTvInstagramReview).text = Utils()
                .spannableHtmlImage(findViewById(R.id.materialTvInstagramReview), item.content ?: "-", context)
            setOnClickListener {
                val intent = Intent(context, ReviewProductActivity::class.java)
                intent.putExtra("reviewImageDest", item.coverImg)
                intent.putExtra("reviewerImageDest", item.avatarImg)
                intent.putExtra("reviewerUsernameDest", item.username)
                // A null id is passed as a null extra.
                intent.putExtra("reviewIdDest", item.id)
                intent.putExtra("reviewSlugBrand", "")
                // Only the first reviewed product is used; getOrNull keeps an empty or null
                // product list from throwing and sends null slug and title instead.
                intent.putExtra("reviewSlugDest", item.reviewProducts?.getOrNull(0)?.slug)
                intent.putExtra("reviewTitleDest", item.reviewProducts?.getOrNull(0)?.name)
                intent.putExtra("reviewerDest", item.name)
                intent.putExtra("reviewContentDest", item.content)
                // The images are copied into an ArrayList so they match the Serializable putExtra
                // overload; a null list stays null.
                intent.putExtra("reviewImagesDest", item.reviewImages?.let { ArrayList(it) })
                context.startActivity(intent)
            }
        }
    }

    /**
     * One card per review, and positions index list directly.
     */
    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }
}
