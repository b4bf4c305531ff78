/*
 * Shows a user's articles as rows of the item_user_article layout and passes row taps to a
 * UserArticleListener. Each bind looks up the row's views by id and fills in the image, title,
 * first category, author name and shortened creation time. The article's status sets both the
 * status icon and its tooltip, and decides whether a tap reaches the listener or only shows a
 * Snackbar. The adapter only reads the list by position and size.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.profile

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.profile.article.UserArticleModel

/**
 * The list is never changed here, so a row is only updated when the list is changed and the
 * adapter is notified, or a new adapter is set.
 */
class ArticleCreatedList(private val list: List<UserArticleModel>, val listener: UserArticleListener) :
    RecyclerView.Adapter<ArticleCreatedList.ViewHolder>() {
    interface UserArticleListener {
        fun onItemViewClicked(articleId: Int?, slug: String?)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: UserArticleModel) {
            val utils = Utils()
            utils.imageRound(itemView.findViewById(R.id.ivArticle), item.sideImage, itemView.context)
            itemView.findViewById<MaterialTextView>(R.id.tvJudulArtikel).text = item.title
            // Only the first category is shown. A null or empty categories list makes getOrNull
            // return null, which falls back to "-".
            itemView.findViewById<MaterialTextView>(R.id.tvKategoriArtikel).text =
                item.categories?.getOrNull(0)?.name ?: "-"
            itemView.findViewById<MaterialTextView>(R.id.tvPenulisArtikel).text =
                item.author?.name
            // substringBefore returns the whole string when the delimiter is missing. For example,
            // "X yang lalu" becomes "X " (the trailing space stays), while "X" stays "X".
            itemView.findViewById<MaterialTextView>(R.id.tvTimeCreatedArtikel).text =
                item.rtCreatedAt?.substringBefore("yang lalu")
            // This is an exact, case-sensitive match. Any other status, including null, gets the
            // pending icon.
            if (item.status == "PUBLISHED") {
                itemView.findViewById<View>(R.id.statusViewArticle)
                    .setBackgroundResource(R.drawable.ic_published)
            } else {
                itemView.findViewById<View>(R.id.statusViewArticle)
                    .setBackgroundResource(R.drawable.ic_pending)
            }
            // View.tooltipText needs API 26 (O) or later, so older devices set the same text
            // through TooltipCompat.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                TooltipCompat.setTooltipText(itemView.findViewById(R.id.statusViewArticle), item.status)
            } else {
                itemView.findViewById<View>(R.id.statusViewArticle).tooltipText = item.status
            }

            // Unpublished articles can only be opened by their own author
            itemView.setOnClickListener {
                if (item.status == "PUBLISHED") {
                    listener.onItemViewClicked(item.id, item.slug)
                } else if (item.author?.username == StoreLoginToken().getUsername(itemView.context)) {
                    listener.onItemViewClicked(item.id, item.slug)
                } else {
                    // The listener is not called here. The message is anchored to the tapped row.
                    Snackbar.make(it, "Maaf artikel belum terverifikasi oleh Editor", Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_user_article, parent, false)
        )
    }

    override fun getItemCount(): Int = list.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }
}
