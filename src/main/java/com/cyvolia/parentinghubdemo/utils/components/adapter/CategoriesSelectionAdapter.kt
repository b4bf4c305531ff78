/*
 * RecyclerView adapter for category cards that the user toggles on and off. Each bind sets the
 * name and loads the category image through Glide as a PictureDrawable. It checks the card when
 * selectionList already holds a matching UserTopics. A tap flips the card, adds or removes a
 * UserTopics built from the item's id and parentId, and passes the listener the whole
 * selectionList and its size. selectionList lives in the adapter, so selections survive scrolling
 * and rebinding.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter

import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.GlideApp
import com.cyvolia.parentinghubdemo.utils.commons.SvgOrImageSoftwareLayerSetter
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import com.cyvolia.parentinghubdemo.utils.components.models.UserTopics

class CategoriesSelectionAdapter(val list: List<CategoriesModel>,
                                 val listener: SelectionListener
) : RecyclerView.Adapter<CategoriesSelectionAdapter.ViewHolder>() {

    /**
     * Rebuilt and overwritten on every bind, so it holds whichever builder was made last.
     */
    private var requestBuilder: RequestBuilder<PictureDrawable>? = null

    interface SelectionListener {
        fun onSelectionSelected(selectionList: ArrayList<UserTopics>, selectionCount: Int?)
    }

    /**
     * The listener receives this same list object, so later taps change what it holds unless it
     * makes a copy.
     */
    private val selectionList = ArrayList<UserTopics>()
    private var selectedCount = 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: CategoriesModel) {
            itemView.apply {
                findViewById<TextView>(R.id.materialTVCategorySelection).text = item.name

                // Decodes to PictureDrawable with SvgOrImageSoftwareLayerSetter as listener,
                // scaled to fit a 50 by 50 px target.
                requestBuilder = GlideApp.with(context)
                    .`as`(PictureDrawable::class.java)
                    .listener(SvgOrImageSoftwareLayerSetter())
                    .fitCenter()
                    .override(50)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                requestBuilder?.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    ?.load(item.image)
                    ?.into(findViewById<ImageView>(R.id.iVCategorySelection))

                // The item_select_category root must be a MaterialCardView, otherwise this cast
                // throws. A reused card shows whether this item is in the selection.
                (this as MaterialCardView).isChecked =
                    selectionList.contains(UserTopics(item.id, item.parentId))
                setOnClickListener {
                    // isChecked refers to the card, because the cast above smart-casts the apply
                    // receiver.
                    isChecked = !isChecked
                    val categoryItem = UserTopics()
                    categoryItem.categoryId = item.id
                    categoryItem.parentId = item.parentId

                    // contains, add and remove match entries through UserTopics.equals, so a
                    // freshly built object finds an earlier one only if equals compares by value.
                    if (isChecked) {
                        selectionList.add(categoryItem)
                        selectedCount = selectionList.size

                        // Example: tapping three cards and then one of them again reports counts
                        // 1, 2, 3, then 2.
                        listener.onSelectionSelected(selectionList, selectedCount)
                    } else {
                        selectionList.remove(categoryItem)
                        selectedCount = selectionList.size

                        listener.onSelectionSelected(selectionList, selectedCount)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_category, parent, false)
        )

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

}
