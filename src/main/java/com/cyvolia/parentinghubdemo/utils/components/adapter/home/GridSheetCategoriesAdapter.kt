/*
 * Binds a list of categories to cards showing an image and a name, and reports a tapped category
 * to the listener as a slug together with its name. The list is held as given, with no diffing.
 * Images load through the generated GlideApp as PictureDrawable, which the app's Glide module
 * decodes from SVG or raster data.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.home

import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.GlideApp
import com.cyvolia.parentinghubdemo.utils.commons.SvgOrImageSoftwareLayerSetter
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import java.util.Locale

/**
 * Shows every category in the bottom sheet; a tap hands the category to the listener.
 */
class GridSheetCategoriesAdapter(
    private val list: List<CategoriesModel>,
    private val listener: BottomSheetListener
) : RecyclerView.Adapter<GridSheetCategoriesAdapter.ViewHolder>() {

    interface BottomSheetListener {
        /**
         * categoryName is the slug form of the name; categoryFullName is the name as shown.
         */
        fun onBottomSheetItemClicked(categoryName: String, categoryFullName: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_article_categories, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: CategoriesModel) {
            item.image?.let {
                // DiskCacheStrategy.RESOURCE caches the decoded resource, which the module's
                // encoder writes, rather than the raw download.
                GlideApp.with(itemView.context)
                    .`as`(PictureDrawable::class.java)
                    .listener(SvgOrImageSoftwareLayerSetter())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .load(it)
                    .into(itemView.findViewById<ImageView>(R.id.ivCategoriesImage))
            }
            itemView.findViewById<MaterialTextView>(R.id.tvCategoriesName).text = item.name
            itemView.findViewById<MaterialCardView>(R.id.cardCategories).setOnClickListener {
                // Same slug form as GridCategoryAdapter: lowercased, whitespace becomes "+".
                val name = item.name ?: return@setOnClickListener
                // For example, "Baby Food" gives "baby+food". Each whitespace character becomes
                // its own "+", so two spaces give "++". Lowercasing follows the device's default
                // locale.
                listener.onBottomSheetItemClicked(
                    name.lowercase(Locale.getDefault()).replace("\\s".toRegex(), "+"),
                    name
                )
            }
        }
    }
}
