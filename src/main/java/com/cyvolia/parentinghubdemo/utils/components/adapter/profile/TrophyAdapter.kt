/*
 * Shows a fixed list of TrophyModel entries in a RecyclerView. onCreateViewHolder inflates
 * item_trophy through the supplied context, each ViewHolder looks up its image and two text views
 * once, and onBindViewHolder hands the model at each position to bindView.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.components.models.trophy.profile.TrophyModel

class TrophyAdapter(
    private val context: Context,
    private val list: List<TrophyModel>,
    private val view: View
) : RecyclerView.Adapter<TrophyAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_trophy, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The views are found once per holder, so a recycled row reuses the same references
         * instead of searching the layout on every bind.
         */
        val imageView: ImageView = itemView.findViewById(R.id.ivBadgeImage)
        val badgename: MaterialTextView = itemView.findViewById(R.id.materialTvTrophyName)
        val description: MaterialTextView = itemView.findViewById(R.id.materialTvTrophyDesc)

        fun bindView(item: TrophyModel) {
            badgename.text = item.name
            description.text = item.description
            // A null image resource id skips setImageResource, so only the name and description
            // are written for that trophy.
            item.image?.let { imageView.setImageResource(it) }
        }
    }
}
