/*
 * Feeds paged articles to a RecyclerView and appends one footer row that shows the loading or
 * error state. The footer exists only while at least one article is loaded and the state is
 * LOADING or ERROR. setState is the only place the state changes, and it tells the RecyclerView
 * which footer row appeared, vanished or changed. Data rows get the like listener and the footer
 * gets the retry callback.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.article

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticleListModel
import com.cyvolia.parentinghubdemo.utils.services.api.State

class ArticleListAdapter(
    private val listener: ArticleItemClick,
    private val retry: () -> Unit
) : PagedListAdapter<ArticleListModel, RecyclerView.ViewHolder>(ArticleDiffCallback) {

    companion object {
        /**
         * Rows count as the same article when ids match, and as unchanged when the models are
         * equal by ==, so only changed ones rebind.
         */
        val ArticleDiffCallback = object : DiffUtil.ItemCallback<ArticleListModel>() {
            override fun areItemsTheSame(oldItem: ArticleListModel, newItem: ArticleListModel): Boolean {
                return oldItem.id == newItem.id
            }
            override fun areContentsTheSame(oldItem: ArticleListModel, newItem: ArticleListModel): Boolean {
                return oldItem == newItem
            }
        }
    }

    private val DATA_VIEW_TYPE = 1
    private val FOOTER_VIEW_TYPE = 2

    /**
     * Starts as LOADING, so once the first page arrives the footer spinner shows until setState
     * says otherwise.
     */
    private var state = State.LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DATA_VIEW_TYPE) ArticleListViewHolder.create(parent, listener)
                else ArticleListFooterViewHolder.create(retry, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == DATA_VIEW_TYPE) (holder as ArticleListViewHolder).bind(getItem(position))
        else (holder as ArticleListFooterViewHolder).bind(state)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < super.getItemCount()) DATA_VIEW_TYPE else FOOTER_VIEW_TYPE
    }

    /**
     * For example, 20 articles in the ERROR state give 21 rows, and position 20 is the footer.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    private fun hasFooter(): Boolean {
        // An empty list has no footer, even while loading.
        return super.getItemCount() != 0 && (state == State.LOADING || state == State.ERROR)
    }


    fun setState(state: State) {
        // Captured before the assignment because hasFooter reads the state that is about to be
        // overwritten.
        val hadFooter = hasFooter()
        this.state = state
        // Targets the footer's position: the footer is inserted or removed when it comes or goes,
        // otherwise only that row rebinds with the new state.
        if (hadFooter != hasFooter()) {
            if (hadFooter) notifyItemRemoved(super.getItemCount()) else notifyItemInserted(super.getItemCount())
        } else {
            notifyItemChanged(super.getItemCount())
        }
    }

}
