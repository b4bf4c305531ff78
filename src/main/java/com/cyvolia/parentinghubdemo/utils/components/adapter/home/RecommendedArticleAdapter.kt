/*
 * Shows recommended articles as a horizontal card row, binding each RecommendedArticle's author,
 * date, image, title and counters into a recycled card and wiring four actions: share, like, open
 * comments and open the detail screen. Every holder writes the shared detailArticleViewModel field
 * in bind before the like handler reads it. The like click updates the card first, then sends the
 * request through that activity-scoped view model and watches its State, restoring the card on
 * ERROR. The item itself is never changed, so a rebind shows the server values again.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.home

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.article.ArticleItemClick
import com.cyvolia.parentinghubdemo.utils.components.models.recomended.RecommendedArticle
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.DetailArticleViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.dialog.ArticleCommentsDialog
import com.cyvolia.parentinghubdemo.view.ui.fragments.HomeFragmentDirections

/**
 * The list is read as given and never changed here, so getItemCount stays equal to its size.
 */
class RecommendedArticleAdapter(val list: List<RecommendedArticle>, val listener: ArticleItemClick): RecyclerView.Adapter<RecommendedArticleAdapter.ViewHolder>() {
    /**
     * One field shared by all holders; since the provider is scoped to the activity, every bind
     * assigns the same instance.
     */
    private lateinit var detailArticleViewModel: DetailArticleViewModel
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_article_feed_layout, parent, false)
        // Cards take 65% of the RecyclerView's width, e.g. a 1000 px parent gives 650 px, leaving
        // part of the next card visible.
        val width = (parent.width * 0.65).toInt()
        val param = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        // LayoutParams margins are in pixels, so this is 16 px, not 16 dp.
        param.marginStart = 16
        param.marginEnd = 16
        view.layoutParams = param

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(item: RecommendedArticle) {
            // Requires the item view's context to be a FragmentActivity; any other context makes
            // this cast throw.
            detailArticleViewModel = ViewModelProvider(itemView.context as FragmentActivity).get(DetailArticleViewModel::class.java)
            Utils().imageCircle(itemView.findViewById(R.id.iVArticleAuthor), item.author?.avatarImg, itemView.context)
            // Null author or date falls back to fixed placeholder text.
            itemView.findViewById<MaterialTextView>(R.id.materialTvArticleAuthor).text = item.author?.name ?: "User"
            itemView.findViewById<MaterialTextView>(R.id.materialTvArticleCreatedAt).text = item.rtCreatedAt ?: "4 Bulan yang lalu"
            Utils().imageRoundStandard(itemView.findViewById(R.id.iVArticleThumbnail), item.image, itemView.context)
            itemView.findViewById<MaterialTextView>(R.id.materialTvArticleTitle).apply {
                maxLines = 3
                ellipsize = TextUtils.TruncateAt.END
                setLines(3)
                text = item.title
            }
            // Null counters show as 0.
            itemView.findViewById<MaterialTextView>(R.id.materialTvArticleLike).text = (item.totalAppreciation ?: 0).toString()
            itemView.findViewById<MaterialTextView>(R.id.materialTvArticleComment).text = (item.totalComments ?: 0).toString()
            // Both branches set the icon, because a recycled card may still show the previous
            // item's heart.
            if (item.liked == true){
                itemView.findViewById<MaterialTextView>(R.id.materialTvArticleLike).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_red,0,0,0)
            }else{
                itemView.findViewById<MaterialTextView>(R.id.materialTvArticleLike).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite,0,0,0)
            }
            itemView.findViewById<MaterialTextView>(R.id.materialTvArticleShare).setOnClickListener {
                shareIt(itemView.context,item.slug)
            }
            itemView.findViewById<MaterialTextView>(R.id.materialTvArticleLike).setOnClickListener{
                // Show the like at once and roll it back if the request fails
                itemView.findViewById<MaterialTextView>(R.id.materialTvArticleLike).apply {
                    // Shows the stored count plus one, e.g. 12 becomes 13; each click adds one to
                    // the stored value again, not to the text on screen.
                    text = ((item.totalAppreciation ?: 0) + 1).toString()
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_red,0,0,0)
                    // The 1 is passed as the like value. Each click starts a new request and adds
                    // another observer tied to the activity's lifecycle.
                    detailArticleViewModel.likeArticle(getToken(itemView.context),item.id,1).observe((itemView.context as FragmentActivity), Observer {
                        when(it.state){
                            State.DONE -> {}
                            State.ERROR -> {
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite,0,0,0)
                                // Writes back the stored count, not the text shown before the
                                // click.
                                text = " ${(item.totalAppreciation ?: 0)}"
                            }
                            State.LOADING -> {}
                            else -> {}
                        }
                    })
                }
            }

            itemView.findViewById<MaterialTextView>(R.id.materialTvArticleComment).setOnClickListener{
                // The dialog receives the raw id, which may be null.
                ArticleCommentsDialog.newInstance(item.id)
                    .show((itemView.context as FragmentActivity).supportFragmentManager, "Article Comments")
            }

            itemView.setOnClickListener {
                val navigation = HomeFragmentDirections.actionHomeDestToArticleDetail()
                // A null id is sent as 0.
                navigation.articleId = item.id ?: 0
                navigation.slug = item.slug
                // Navigates relative to the view's NavController, so the current destination must
                // be the one that has this home action.
                itemView.findNavController().navigate(navigation)
            }

        }

        /**
         * Turns whatever StoreLoginToken returns into a String for the like request.
         */
        fun getToken(context: Context): String {
            return StoreLoginToken().getToken(context = context).toString()
        }

        /**
         * Sends a plain-text link built from the slug through the system chooser.
         */
        fun shareIt(context: Context, slug: String?) {
            val sharedIntent = Intent()
            sharedIntent.action = Intent.ACTION_SEND
            sharedIntent.type = "text/plain"
            sharedIntent.putExtra(Intent.EXTRA_TEXT, "https://app.example/article/$slug")
            context.startActivity(Intent.createChooser(sharedIntent , "Bagikan Lewat"))
        }
    }
}
