/*
 * Shows search results as a vertical list of sections, each with its own nested list of rows. The
 * outer adapter keeps SearchCategory sections in an AsyncListDiffer and, on each bind, hides an
 * empty section and builds a fresh SearchResultAdapter over the section's data. The inner adapter
 * picks a row's picture, text and tap action from the runtime type of each item. Taps leave
 * through the navigation controller found from the row's view, except a recent query, which is
 * written back into the search box.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticleListModel
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ProductReview
import com.cyvolia.parentinghubdemo.utils.components.models.search.SearchCategory
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.ListUsersModel
import com.cyvolia.parentinghubdemo.view.ui.activity.ReviewProductActivity
import com.cyvolia.parentinghubdemo.view.ui.fragments.search.MainSearchFragmentDirections

/**
 * One section per SearchCategory: its title over its rows. A row is drawn by the type of its item:
 * article, user, review, or a recent query (String).
 */
class MainSearchAdapter : RecyclerView.Adapter<MainSearchAdapter.ViewHolder>() {

    /**
     * Sections match by id; full equality decides whether a matched section is rebound, and a
     * rebind rebuilds its inner adapter.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<SearchCategory>() {
        override fun areItemsTheSame(oldItem: SearchCategory, newItem: SearchCategory): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SearchCategory, newItem: SearchCategory): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * This holds the outer list's state: submit new sections here, and the count and bind read its
     * currentList.
     */
    val diffUtil = AsyncListDiffer(this, diffCallback)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: SearchCategory) {
            // A section with no rows is not shown at all.
            itemView.visibility = if (item.data.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Setting the height to 0 as well as GONE keeps a hidden section from taking room.
            // Both values are reset for a non-empty section because the holder may be reused from
            // an empty one.
            itemView.layoutParams = itemView.layoutParams.apply {
                height = if (item.data.isNullOrEmpty()) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            }
            itemView.findViewById<MaterialTextView>(R.id.tvSearchCategoryTitle).apply {
                text = item.title
                visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // A new layout manager and adapter are made on every bind, so the nested list is
            // rebuilt from scratch and starts at its top each time.
            itemView.findViewById<RecyclerView>(R.id.rvSearchCategory).apply {
                layoutManager = LinearLayoutManager(context)
                // A null data list shows no rows, and by the rule above the section is hidden
                // anyway.
                adapter = SearchResultAdapter(item.data ?: emptyList())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(diffUtil.currentList[position])
    }

    override fun getItemCount(): Int = diffUtil.currentList.size

    /**
     * Rows hold items of mixed types as Any; there is a single view type, and bind switches on
     * each item's class.
     */
    class SearchResultAdapter(private val list: List<Any>) :
        RecyclerView.Adapter<SearchResultAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val image = itemView.findViewById<ImageView>(R.id.ivSearchResult)
            private val title = itemView.findViewById<MaterialTextView>(R.id.tvSearchResultTitle)
            private val subtitle = itemView.findViewById<MaterialTextView>(R.id.tvSearchResultSubtitle)

            fun bind(item: Any) {
                // Each bind restores the picture and subtitle because the recent-query branch
                // hides them and holders are reused.
                image.visibility = View.VISIBLE
                subtitle.visibility = View.VISIBLE
                when (item) {
                    is ArticleListModel -> {
                        Utils().imageRound(image, item.image, itemView.context)
                        title.text = item.title
                        subtitle.text = item.author?.name
                        itemView.setOnClickListener {
                            // A null id is passed as 0 and a null slug as an empty string.
                            itemView.findNavController().navigate(
                                MainSearchFragmentDirections.actionArticleDetail()
                                    .setArticleId(item.id ?: 0)
                                    .setSlug(item.slug ?: "")
                            )
                        }
                    }
                    is ListUsersModel -> {
                        Utils().imageCircle(image, item.image, itemView.context)
                        title.text = item.name
                        subtitle.text = "@${item.username}"
                        itemView.setOnClickListener {
                            // The same profile arguments the users list hands on.
                            val action = MainSearchFragmentDirections.actionUserDetail()
                            action.apply {
                                // profileNullCheck is the text "Not Null" and profileIsFromHome is
                                // true. Every missing text field becomes "-", every missing count
                                // 0, and a missing followed flag false.
                                profileNullCheck = "Not Null"
                                profileIsFromHome = true
                                profileStatus = item.status ?: "-"
                                profileName = item.name ?: "-"
                                profileUsername = item.username ?: "-"
                                profileAbout = item.about ?: "-"
                                profileLevel = item.userType ?: "-"
                                profileImage = item.image ?: "-"
                                profileIsFollowed = item.followed ?: false
                                profileFollowers = item.totalFollowers ?: 0
                                profileFollowing = item.totalFollowing ?: 0
                                profileTotalArticles = item.totalArticle ?: 0
                                profileCommented = item.totalComments ?: 0
                                profileMemberSince = item.createdAt ?: "-"
                            }
                            itemView.findNavController().navigate(action)
                        }
                    }
                    is ProductReview -> {
                        Utils().imageRound(image, item.coverImg, itemView.context)
                        // The title prefers the first reviewed product's name and falls back to
                        // the review's name, which is also the subtitle; with no products, both
                        // lines show the same text.
                        title.text = item.reviewProducts?.getOrNull(0)?.name ?: item.name
                        subtitle.text = item.name
                        itemView.setOnClickListener {
                            // The review screen is an activity destination without arguments, so
                            // its extras travel in the navigation bundle, as the review lists put them.
                            itemView.findNavController().navigate(
                                MainSearchFragmentDirections.actionReviewDetail().actionId,
                                Bundle().apply {
                                    // Keys are ReviewProductActivity's constants. The brand slug,
                                    // product slug and title come from the first reviewProducts
                                    // entry, and each is null when that list is null or empty.
                                    putString(ReviewProductActivity.reviewImageDest, item.coverImg)
                                    putString(ReviewProductActivity.reviewerImageDest, item.avatarImg)
                                    putString(ReviewProductActivity.reviewerUsername, item.username)
                                    // A missing review id is put as 0.
                                    putInt(ReviewProductActivity.reviewIdDest, item.id ?: 0)
                                    putString(ReviewProductActivity.reviewSlugBrand, item.reviewProducts?.getOrNull(0)?.brand?.slug)
                                    putString(ReviewProductActivity.reviewSlugDest, item.reviewProducts?.getOrNull(0)?.slug)
                                    putString(ReviewProductActivity.reviewTitleDest, item.reviewProducts?.getOrNull(0)?.name)
                                    putString(ReviewProductActivity.reviewerDest, item.name)
                                    putString(ReviewProductActivity.reviewContentDest, item.content)
                                    // The image list is copied into an ArrayList so the bundle
                                    // holds a Serializable value; a null list stays null.
                                    putSerializable(
                                        ReviewProductActivity.reviewImagesDest,
                                        item.reviewImages?.let { ArrayList(it) }
                                    )
                                }
                            )
                        }
                    }
                    else -> {
                        // A recent query: writing it into the search box runs the search again.
                        image.visibility = View.GONE
                        subtitle.visibility = View.GONE
                        // Any item that is not an article, user or review lands here and is shown
                        // by its toString().
                        title.text = item.toString()
                        itemView.setOnClickListener {
                            // rootView reaches the whole window's view tree, so the search box is
                            // found outside this list; if the box is not there, the tap does
                            // nothing.
                            itemView.rootView.findViewById<TextInputEditText>(R.id.etSearchBox)
                                ?.setText(item.toString())
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_result, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun getItemCount(): Int = list.size
    }
}
