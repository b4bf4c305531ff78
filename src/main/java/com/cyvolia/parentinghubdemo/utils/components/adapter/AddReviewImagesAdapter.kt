/*
 * RecyclerView adapter that shows review images as rounded thumbnails loaded from each item's url.
 * Every item is sized to 30% of the RecyclerView's current width, with 12 px start and end
 * margins. notify swaps in a new list and rebinds all rows.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ReviewImage

class AddReviewImagesAdapter(var list : List<ReviewImage>) :
    RecyclerView.Adapter<AddReviewImagesAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ReviewImage) {
            itemView.apply {
                Utils().imageRound(findViewById<ImageView>(R.id.iVImageAddition),item.url, itemView.context)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =  LayoutInflater.from(parent.context)
            .inflate(R.layout.item_add_image_review, parent, false)

        // Example: a 1000 px parent gives 300 px items, while a parent not yet laid out has width
        // 0 and gives 0 px items.
        val tempWidth = (parent.width * 0.3).toInt()
        val params = RecyclerView.LayoutParams(tempWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
        // These are set directly on LayoutParams, so they are pixels, not dp.
        params.marginStart = 12
        params.marginEnd = 12

        view.layoutParams = params

        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    fun notify(list: List<ReviewImage>) {
        this.list = list
        notifyDataSetChanged()
    }
}
