/*
 * Draws the list's footer row, which shows a progress bar or an error text for the current loading
 * State. Tapping the error text calls the retry lambda passed to create.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.users

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.services.api.State
import kotlinx.android.synthetic.main.item_list_footer.view.*

class UserListFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(status: State?) {
        with(itemView) {
            // Both views are set to INVISIBLE rather than GONE, so the footer keeps its height. A
            // null status, or any other status, hides both.
            progressBar.visibility = if (status == State.LOADING) View.VISIBLE else View.INVISIBLE

            materialTextError.visibility = if (status == State.ERROR) View.VISIBLE else View.INVISIBLE
        }
    }

    companion object {
        fun create(retry: () -> Unit, parent: ViewGroup): UserListFooterViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_footer, parent, false)
            view.materialTextError.setOnClickListener { retry() }
            return UserListFooterViewHolder(view)
        }
    }
}
