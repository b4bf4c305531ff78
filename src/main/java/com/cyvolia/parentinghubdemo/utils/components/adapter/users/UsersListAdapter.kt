package com.cyvolia.parentinghubdemo.utils.components.adapter.users

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.ListUsersModel
import com.cyvolia.parentinghubdemo.utils.services.api.State

class UsersListAdapter(
    private val retry: () -> Unit
) : PagedListAdapter<ListUsersModel, RecyclerView.ViewHolder>(UsersDiffCallback) {

    companion object {
        /**
         * Users match by id; a changed user with the same id is rebound in place.
         */
        val UsersDiffCallback = object : DiffUtil.ItemCallback<ListUsersModel>() {
            override fun areItemsTheSame(oldItem: ListUsersModel, newItem: ListUsersModel): Boolean {
                return oldItem.id == newItem.id
            }
            override fun areContentsTheSame(oldItem: ListUsersModel, newItem: ListUsersModel): Boolean {
                return oldItem == newItem
            }
        }
    }

    private val DATA_VIEW_TYPE = 1
    private val FOOTER_VIEW_TYPE = 2

    private var state = State.LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DATA_VIEW_TYPE) UserListViewHolder.create(parent)
                else UserListFooterViewHolder.create(retry, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == DATA_VIEW_TYPE) (holder as UserListViewHolder).bind(getItem(position))
        else (holder as UserListFooterViewHolder).bind(state)
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits after the paged data, at index super.getItemCount().
        return if (position < super.getItemCount()) DATA_VIEW_TYPE else FOOTER_VIEW_TYPE
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    private fun hasFooter(): Boolean {
        // No footer on an empty list, and none once loading is done.
        return super.getItemCount() != 0 && (state == State.LOADING || state == State.ERROR)
    }

    fun setState(state: State) {
        val hadFooter = hasFooter()
        this.state = state
        // The footer is inserted or removed when it comes or goes, otherwise only rebound.
        if (hadFooter != hasFooter()) {
            if (hadFooter) notifyItemRemoved(super.getItemCount()) else notifyItemInserted(super.getItemCount())
        } else {
            notifyItemChanged(super.getItemCount())
        }
    }

}
