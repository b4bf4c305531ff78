/*
 * Binds one article feed row: the author avatar, name and date, the thumbnail, the title and the
 * like and comment counts, with fixed fallbacks when the item or a field is null. Each bind takes
 * the activity-scoped DetailArticleViewModel, so every row in that activity shares one instance.
 * It also installs the click handlers: share opens a plain-text chooser, like updates the label at
 * once and reverts it on an error state, comment opens a bottom sheet, and a row tap navigates to
 * the article detail. The item view's context must be a FragmentActivity, because bind, the like
 * observer and the comment dialog all cast it.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.article

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticleListModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.DetailArticleViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.dialog.ArticleCommentsDialog
import com.cyvolia.parentinghubdemo.view.ui.fragments.ArticleFragmentDirections

import kotlinx.android.synthetic.main.item_article_feed_layout.view.*

class ArticleListViewHolder(view: View, val listener: ArticleItemClick): RecyclerView.ViewHolder(view){

    companion object{
        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
         */
        fun create(parent: ViewGroup, listener: ArticleItemClick): ArticleListViewHolder{
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_article_feed_layout, parent, false)
            return ArticleListViewHolder(view, listener)
        }
    }

    private lateinit var detailArticleViewModel: DetailArticleViewModel


    fun bind(item: ArticleListModel?){
        with(itemView) {
            val activity = itemView.context as FragmentActivity
            // ViewModelProvider keyed on the activity returns the same instance on every bind, so
            // rows do not each create their own view model.
            detailArticleViewModel = ViewModelProvider(activity).get(DetailArticleViewModel::class.java)

            //region UI Binding
            Utils().imageCircle(itemView.iVArticleAuthor, item?.author?.avatarImg, itemView.context)
            // A missing author name or creation time shows a fixed fallback text instead of an
            // empty label.
            materialTvArticleAuthor.text = item?.author?.name ?: "User"
            materialTvArticleCreatedAt.text = item?.rtCreatedAt ?: "4 Bulan yang lalu"
            Utils().imageRoundStandard(iVArticleThumbnail, item?.image, itemView.context)
            materialTvArticleTitle.text = item?.title
            // A null count shows as 0, so a null item renders "0 Likes".
            materialTvArticleLike.text = "${item?.totalAppreciation ?: 0} Likes"
            materialTvArticleComment.text = "${item?.totalComments ?: 0} Comments"
            //endregion

            //region Logic
            if(item?.liked == true){
                materialTvArticleLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_red, 0,0,0)
            }else{
                materialTvArticleLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite, 0,0,0)
            }


            materialTvArticleShare.setOnClickListener  {
                shareIt(itemView.context, item?.slug)
            }
            materialTvArticleLike.setOnClickListener {
                materialTvArticleLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_red, 0,0,0)
                // The label is built from the item's count, not from the current label. With
                // totalAppreciation 4, every tap shows "5 Likes" before any response arrives.
                val likes = item?.totalAppreciation ?: 0
                materialTvArticleLike.text = "${likes + 1} Likes"

                // The observer is tied to the activity's lifecycle, not the row's, so it keeps
                // receiving states after the row is recycled.
                detailArticleViewModel.likeArticle(getToken(itemView.context), item?.id, 1)
                    .observe(itemView.context as FragmentActivity, Observer {
                        when(it.state){
                            State.LOADING -> {}
                            State.DONE -> {}
                            State.ERROR -> {
                                // Revert the optimistic like when the request fails
                                materialTvArticleLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite, 0,0,0)
                                // Restores the count from the item, so in the example above the
                                // label returns to "4 Likes".
                                materialTvArticleLike.text = "${item?.totalAppreciation ?: 0} Likes"
                            }
                        }
                    })

            }

            materialTvArticleComment.setOnClickListener {
                val commentBottomSheet: ArticleCommentsDialog = ArticleCommentsDialog.newInstance(item?.id)
                commentBottomSheet.show((itemView.context as FragmentActivity).supportFragmentManager, "Article Comments")
            }

            itemView.setOnClickListener {
                val actionToDetailArticle = ArticleFragmentDirections.actionArticleDetail()
                // A null item or id navigates with articleId 0, while the slug is passed through
                // as it is.
                actionToDetailArticle.articleId = item?.id ?: 0
                actionToDetailArticle.slug = item?.slug
                itemView.findNavController().navigate(actionToDetailArticle)
            }
            //endregion
        }



    }

    // Sends the slug appended to a fixed link as EXTRA_TEXT, and shows a chooser so the user picks
    // the target app.
    private fun shareIt(context: Context, slug: String?) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type="text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://articles.example/article/${slug}")
        context.startActivity(Intent.createChooser(sharingIntent,"Bagikan Lewat"))
    }

    private fun getToken(context: Context): String{
        // Converts whatever the token store returns to a String before it is passed to
        // likeArticle.
        return StoreLoginToken().getToken(context).toString()
    }
}
