/*
 * Fills a grid of article categories on the home screen. Each cell loads its category icon through
 * Glide as a PictureDrawable and, when tapped, opens the home articles list filtered by that
 * category. The cell count is fixed at ten, so binding reads list positions 0 to 9 and expects the
 * list to hold at least ten entries. When isMore is set, the tenth cell ignores its category and
 * becomes a "See More" button that opens the categories sheet instead.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.RequestBuilder
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.GlideApp
import com.cyvolia.parentinghubdemo.utils.commons.SvgOrImageSoftwareLayerSetter
import com.cyvolia.parentinghubdemo.utils.components.Navigation
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import com.cyvolia.parentinghubdemo.view.ui.fragments.HomeFragmentDirections
import android.graphics.drawable.PictureDrawable
import android.view.ViewGroup.MarginLayoutParams
import java.util.Locale

class GridCategoryAdapter(
    var list: List<CategoriesModel>,
    private val isMore: Boolean
) :
    RecyclerView.Adapter<GridCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_article_categories, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * The count is fixed: with isMore false all ten cells show categories, and with isMore true
     * only nine do.
     */
    override fun getItemCount(): Int {
        return 10
    }

    /**
     * This builder is shared by all holders and rebuilt on every image bind, so it only ever holds
     * the builder from the most recent bind.
     */
    var requestBuilder: RequestBuilder<PictureDrawable>? = null
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: CategoriesModel) {
            // The last cell becomes a "See More" button when more categories exist
            if (isMore && adapterPosition == 9) {
                val see = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_more)
                (itemView.findViewById<ImageView>(R.id.ivCategoriesImage).layoutParams as? MarginLayoutParams)?.apply {
                    // Both branches apply the same marginCat dimension to all four sides of the
                    // icon.
                    val marginCat = itemView.context.resources.getDimensionPixelSize(R.dimen.marginCat)
                    setMargins(
                        marginCat,
                        marginCat,
                        marginCat,
                        marginCat
                    )
                }
                // Reassigning the same params object makes the view request a new layout, so the
                // changed margins take effect.
                itemView.findViewById<ImageView>(R.id.ivCategoriesImage).layoutParams =
                    (itemView.findViewById<ImageView>(R.id.ivCategoriesImage).layoutParams as? MarginLayoutParams)
                itemView.findViewById<MaterialTextView>(R.id.tvCategoriesName).text = "See More"
                itemView.findViewById<MaterialCardView>(R.id.cardCategories)
                    .setCardBackgroundColor(Color.parseColor("#FFFFFF"))
                // The more icon is set as the view's background, not its image, so no Glide load
                // happens for this cell.
                itemView.findViewById<ImageView>(R.id.ivCategoriesImage).background = see
                itemView.findViewById<MaterialCardView>(R.id.cardCategories)
                    .setOnClickListener {
                        Navigation.navigateOrNull(
                            itemView.findNavController(),
                            HomeFragmentDirections.actionShowCategoriesSheet()
                        )
                    }
            } else {
                // A category with a null image gets no margins, no icon and no click listener;
                // only its name is shown.
                item.image?.let {
                    (itemView.findViewById<ImageView>(R.id.ivCategoriesImage).layoutParams as? MarginLayoutParams)?.apply {
                        val marginCat = itemView.context.resources.getDimensionPixelSize(R.dimen.marginCat)
                        setMargins(
                            marginCat,
                            marginCat,
                            marginCat,
                            marginCat
                        )
                    }
                    itemView.findViewById<ImageView>(R.id.ivCategoriesImage).layoutParams =
                        (itemView.findViewById<ImageView>(R.id.ivCategoriesImage).layoutParams as? MarginLayoutParams)
                    requestBuilder =
                        GlideApp.with(itemView.context)
                            .`as`(PictureDrawable::class.java)
                            .listener(SvgOrImageSoftwareLayerSetter())
                            .fitCenter()
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    // With the RESOURCE strategy, only the decoded resource is written to the disk
                    // cache, not the original source data.
                    requestBuilder?.diskCacheStrategy(DiskCacheStrategy.RESOURCE)?.load(it)
                        ?.into(itemView.findViewById(R.id.ivCategoriesImage))
                    itemView.findViewById<MaterialCardView>(R.id.cardCategories).setOnClickListener {
                        Navigation.navigateOrNull(
                            itemView.findNavController(),
                            HomeFragmentDirections.actionArticlesHome()
                                .apply {
                                    // The list is read at layoutPosition when the click happens,
                                    // not through item. The name is lowercased and each whitespace
                                    // character becomes "+", so "Baby Care" gives "baby+care",
                                    // while categoryFullname keeps "Baby Care".
                                    categoryName = list[layoutPosition].name?.lowercase(Locale.getDefault())
                                        ?.replace("\\s".toRegex(), "+")
                                    categoryFullname = list[layoutPosition].name
                                }
                        )
                    }
                }
                // A null name leaves whatever text the recycled view showed last.
                item.name?.let {
                    itemView.findViewById<MaterialTextView>(R.id.tvCategoriesName).text = it
                }
            }
        }
    }
}
