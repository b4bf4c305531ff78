/*
 * Shows ten placeholder category cells and starts their shimmer animation on each bind. It holds
 * no data, so every cell looks the same.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.cyvolia.parentinghubdemo.R

class GridLoadingCategoryAdapter : RecyclerView.Adapter<GridLoadingCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_article_categories_loading, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
        // This uses the same fixed count of ten cells as GridCategoryAdapter.
        return 10
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            // The shimmer is started on every bind, and nothing in this adapter stops it.
            itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerCategoryLayout).startShimmer()
        }
    }
}
