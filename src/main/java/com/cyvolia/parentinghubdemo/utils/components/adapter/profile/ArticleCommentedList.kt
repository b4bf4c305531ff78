/*
 * Lists articles a user has commented on. Each row shows the article's author, date, thumbnail and
 * title next to the commenter's avatar, username and comment text. Rows come from
 * item_commented_article_layout, and bind reads through the nullable chains item.article.author
 * and item.userData. It falls back to "-" for each missing text. The share label opens a chooser
 * with a plain-text link built from the article slug in shareIt. The list is private and fixed at
 * construction, so showing different data needs a new adapter.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.profile

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.profile.commented.UserCommentedModel
import kotlinx.android.synthetic.main.item_commented_article_layout.view.*

class ArticleCommentedList(private val list: List<UserCommentedModel>) : RecyclerView.Adapter<ArticleCommentedList.ViewHolder>(){
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(item: UserCommentedModel){
            Utils().imageCircle(itemView.iVArticleAuthor, item.article?.author?.avatarImg, itemView.context)
            // A null at any step of article, author or name gives "-". An empty name is still
            // shown as it is.
            itemView.materialTvArticleAuthor.text = if (item.article?.author?.name != null){item.article?.author?.name}else{"-"}
            itemView.materialTvArticleCreatedAt.text = if (item.article?.rtCreatedAt != null){item.article?.rtCreatedAt}else{"-"}
            Utils().image(itemView.iVArticleThumbnail, item.article?.thumbnailImage, itemView.context)
            itemView.materialTvArticleTitle.text = if (item.article?.title != null){item.article?.title}else{"-"}
            itemView.materialTvArticleLike.text = "0"
            itemView.materialTvArticleView.text = "0"
            Utils().imageCircle(itemView.iVArticleCommentedAuthorImage, item.userData?.avatarImg, itemView.context)
            itemView.materialTvArticleCommentedUsername.text = if (item.userData?.username != null){item.userData?.username}else{"-"}
            itemView.materialTvArticleCommentedDesc.text = if (item.content != null){item.content}else{"-"}
            // The lambda captures item, so the slug is read when the label is tapped, not when the
            // row is bound.
            itemView.materialTvArticleShare.setOnClickListener { shareIt(itemView.context, item.article?.slug.toString()) }
        }

        /**
         * Builds an ACTION_SEND intent of type text/plain whose text is the fixed article share
         * address followed by txt. It wraps the intent in a chooser so the user picks the
         * receiving app.
         */
        private fun shareIt(context: Context, txt: String) {
            val intent: Intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, "https://share-host.example/article/$txt")
            context.startActivity(Intent.createChooser(intent, "Bagikan Lewat"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_commented_article_layout, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
    }
}
