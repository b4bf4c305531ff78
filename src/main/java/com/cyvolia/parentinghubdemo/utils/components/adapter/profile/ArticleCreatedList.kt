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
 * Adapter over a fixed list of the user's articles. Row taps go to the listener, and only under
 * the rule in onClick below.
 */
class ArticleCreatedList(private val list: List<UserArticleModel>, val listener: UserArticleListener) :
    RecyclerView.Adapter<ArticleCreatedList.ViewHolder>() {
    interface UserArticleListener {
        fun onItemViewClicked(articleId: Int?, slug: String?)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(list: UserArticleModel) {
            val utils = Utils()
            utils.imageRound(itemView.findViewById(R.id.ivArticle), list.sideImage, itemView.context)
            itemView.findViewById<MaterialTextView>(R.id.tvJudulArtikel).text = list.title
            itemView.findViewById<MaterialTextView>(R.id.tvKategoriArtikel).text =
                list.categories?.getOrNull(0)?.name ?: "-"
            itemView.findViewById<MaterialTextView>(R.id.tvPenulisArtikel).text =
                list.author?.name
            itemView.findViewById<MaterialTextView>(R.id.tvTimeCreatedArtikel).text =
                list.rtCreatedAt?.substringBefore("yang lalu")
            // Any status other than exactly "PUBLISHED", including null, gets the pending icon.
            if (list.status == "PUBLISHED") {
                itemView.findViewById<View>(R.id.statusViewArticle)
                    .setBackgroundResource(R.drawable.ic_published)
            } else {
                itemView.findViewById<View>(R.id.statusViewArticle)
                    .setBackgroundResource(R.drawable.ic_pending)
            }
            // View.tooltipText exists only from API 26 (O), so older devices go through
            // TooltipCompat.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                TooltipCompat.setTooltipText(itemView.findViewById(R.id.statusViewArticle), list.status)
            } else {
                itemView.findViewById<View>(R.id.statusViewArticle).tooltipText = list.status
            }

            // Unpublished articles can only be opened by their own author
            itemView.setOnClickListener {
                if (list.status == "PUBLISHED") {
                    listener.onItemViewClicked(list.id, list.slug)
                } else if (list.author?.username == StoreLoginToken().getUsername(itemView.context)) {
                    listener.onItemViewClicked(list.id, list.slug)
                } else {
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
