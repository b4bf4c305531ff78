/*
 * Lists Instagram posts as cards and opens a post's link when its card is tapped.
 * onCreateViewHolder sizes each card to 80% of the parent. onBindViewHolder passes the post at
 * that position to the inner ViewHolder's bind, which fills the image, caption and author and
 * installs the tap handler. The list is a var, replaced through notify, which also triggers a full
 * rebind.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.home

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.instagram.InstagramPost

class InstagramPostAdapter(
    var list: List<InstagramPost>
) :
    RecyclerView.Adapter<InstagramPostAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: InstagramPost) {
            itemView.apply {

                Utils().imageRound(findViewById(R.id.iVInstagramPost),
                    item.images?.standardResolution?.url,
                    context
                )

                // A null caption leaves the text view empty.
                findViewById<MaterialTextView>(R.id.materialTvInstagramPost).text =
                    item.caption?.text

                findViewById<MaterialTextView>(R.id.materialTvInstagramPostCreator).text =
                    "@${item.user?.username}"

                setOnClickListener {
                    // The tap first targets the Instagram app by package name.
                    // Utils().isIntentAvailable decides whether that intent is started or the
                    // generic VIEW intent below is used instead.
                    val webpage: Uri = Uri.parse(item.link)
                    var intent = Intent(Intent.ACTION_VIEW, webpage).apply {
                        setPackage("com.instagram.android")
                    }
                    if (Utils().isIntentAvailable(context, intent)) {
                        context.startActivity(intent)
                    } else {
                        // Instagram app missing: open the profile page instead
                        intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.instagram.com/example.profile")
                        )
                        context.startActivity(intent)
                    }

                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_instagram_post, parent, false)
        val width = parent.width
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        // Cards take 80% of the parent's width, e.g. a 1000px parent gives 800px, with 16px (not
        // dp) margins on each side.
        val itemWidth = (width * 0.8).toInt()
        val layoutParams = LinearLayout.LayoutParams(itemWidth, height).apply {
            marginStart = 16
            marginEnd = 16
        }
        view.layoutParams = layoutParams

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
    }

    /**
     * notifyDataSetChanged is used because no per-item change is computed, so every visible row
     * rebinds from newList.
     */
    fun notify(newList: List<InstagramPost>) {
        list = newList
        notifyDataSetChanged()
    }


}
