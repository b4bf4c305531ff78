/*
 * Displays review images in a list capped at three items, loading each image's url into a rounded
 * ImageView through Utils().imageRound.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ReviewImage

class ReviewImageAdapter(var list: List<ReviewImage>) : RecyclerView.Adapter<ReviewImageAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ReviewImage) {

            if (list.size >= 3)
                if (adapterPosition == 3) {
                    itemView.findViewById<MaterialTextView>(R.id.materialTextViewSeeMore).apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                        }
                    }
                }

            Utils().imageRound(itemView.findViewById<ImageView>(R.id.iVImageReview), item.url, itemView.context)
        }
    }

    /**
     * Each item inflates item_image_review and is not attached to parent, because RecyclerView
     * adds it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image_review, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // Caps the count: five images give 3 items and two give 2, so onBindViewHolder never
        // indexes past the end of the list.
        return if (list.size < 3)
            list.size

        else
            3
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }
}
