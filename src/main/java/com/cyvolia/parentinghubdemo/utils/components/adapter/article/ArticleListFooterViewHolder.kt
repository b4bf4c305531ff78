/*
 * Holds the list footer: bind shows the progress bar only for LOADING and the error text only for
 * ERROR, and leaves both INVISIBLE otherwise, so the row keeps its size. The retry callback is
 * wired once in create, so bind only switches visibility.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.services.api.State

class ArticleListFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(status: State) {
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
            if (status == State.LOADING) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<MaterialTextView>(R.id.materialTextError).visibility =
            if (status == State.ERROR) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        fun create(retry: () -> Unit, parent: ViewGroup): ArticleListFooterViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_footer, parent,false)
            // Tapping the error text runs retry; the listener is set once per holder here, not on
            // each bind.
            view.findViewById<MaterialTextView>(R.id.materialTextError).setOnClickListener { retry.invoke() }
            return ArticleListFooterViewHolder(view)
        }
    }
}
