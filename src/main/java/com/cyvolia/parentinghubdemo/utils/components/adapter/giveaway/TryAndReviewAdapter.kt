/*
 * Binds Try and Review items to cards and opens the give-away detail for a tapped card's slug. The
 * list lives in an AsyncListDiffer: callers submit new lists to it, it diffs them off the main
 * thread by id and equality, and the adapter reads currentList for its count and binding. On the
 * home page the cards are sized from the list's width and navigation goes through the home graph;
 * elsewhere it goes through the give-away graph.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.giveaway

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.giveaway.TryAndReviewModel
import com.cyvolia.parentinghubdemo.view.ui.fragments.GiveAwayHolderFragmentDirections
import com.cyvolia.parentinghubdemo.view.ui.fragments.HomeFragmentDirections

/**
 * Try and Review cards. isHome is true on the home page (a horizontal row, opened through the home
 * graph's action) and false on the give-away tabs.
 */
class TryAndReviewAdapter(private val isHome: Boolean) :
    RecyclerView.Adapter<TryAndReviewAdapter.ViewHolder>() {

    /**
     * The same id means the same card, so a changed item is rebound in place rather than removed
     * and inserted; data-class equality decides whether that rebind is needed.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<TryAndReviewModel>() {
        override fun areItemsTheSame(oldItem: TryAndReviewModel, newItem: TryAndReviewModel): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TryAndReviewModel, newItem: TryAndReviewModel): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * getItemCount and onBindViewHolder both read currentList from this differ.
     */
    val diffUtil = AsyncListDiffer(this, diffCallback)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TryAndReviewModel) {
            Utils().imageRound(
                itemView.findViewById(R.id.ivTryAndReview),
                item.thumbnailImage?.url,
                itemView.context
            )
            itemView.findViewById<MaterialTextView>(R.id.tvTryAndReviewTitle).text = item.title
            // Same wording as the detail screen: "Telah Berakhir" as it is, anything else + " lagi".
            itemView.findViewById<MaterialTextView>(R.id.tvTryAndReviewTime).text =
                if (item.rtDateFinish != "Telah Berakhir") "${item.rtDateFinish} lagi" else item.rtDateFinish

            // Both branches pass only the slug, and a null slug is passed on as it is.
            itemView.setOnClickListener {
                if (isHome) {
                    it.findNavController().navigate(
                        HomeFragmentDirections.actionTryAndReviewDetail().setSlug(item.slug)
                    )
                } else {
                    it.findNavController().navigate(
                        GiveAwayHolderFragmentDirections.actionGiveawayDetail().setSlug(item.slug)
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_try_and_review, parent, false)
        // The width is read from the parent when the holder is created: a 1000-pixel list gives
        // 800-pixel cards.
        if (isHome) {
            // On the home row each card takes 80% of the list's width, like the other home rows.
            view.layoutParams = LinearLayout.LayoutParams(
                (parent.width * 0.8).toInt(),
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // These margins are raw pixels, not dp.
                marginStart = 16
                marginEnd = 16
            }
        }
        return ViewHolder(view)
    }

    /**
     * currentList changes only after a submitted list's diff has been applied.
     */
    override fun getItemCount(): Int = diffUtil.currentList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(diffUtil.currentList[position])
    }
}
