/*
 * Shows video results as cards half the parent's width, each with the high-resolution thumbnail
 * and title taken from its snippet. A tap opens VideoArticleActivity with the video id as an
 * extra. The list can be swapped later through notify, which redraws every row.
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
import com.cyvolia.parentinghubdemo.utils.components.models.google.youtube.Item
import com.cyvolia.parentinghubdemo.view.ui.activity.VideoArticleActivity

class VideoArticleAdapter(var list: List<Item>): RecyclerView.Adapter<VideoArticleAdapter.ViewHolder>() {

    companion object {
        /**
         * Extra key for the video id; whatever reads the Intent must use the same string.
         */
        const val videoIdName = "videoIdName"
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bind(item: Item) {
            itemView.apply {

                Utils().imageTopRound(
                    findViewById(R.id.iVVideoThumbnail),
                    item.snippet?.thumbnails?.high?.url,
                    context
                )

                findViewById<MaterialTextView>(R.id.materialTvVideoTitle).text = item.snippet?.title

                setOnClickListener {
                    // The id is nested under item.id, so a missing id sends a null extra rather
                    // than failing.
                    val videoId = item.id?.videoId
                    val intent = Intent(context, VideoArticleActivity::class.java)
                    intent.putExtra(videoIdName, videoId)
                    context.startActivity(intent)
                }

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_article_layout, parent, false)

        // Each item takes half of the parent's width
        val screenWidth = parent.width
        // Half the parent's width at creation time, e.g. a 1080 px parent gives 540 px items, with
        // 16 px margins on each side.
        val itemWidth = (screenWidth * 0.5).toInt()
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

    /**
     * Replaces the whole list and redraws every row, since no per-item change is computed.
     */
    fun notify(newList: List<Item>) {
        list = newList
        notifyDataSetChanged()
    }

}
