/*
 * Shows a horizontal strip of brand logos, each sized to a quarter of the RecyclerView's width and
 * drawn as a circle by Utils. Tapping a logo navigates from the home screen to the all-reviews
 * screen and passes the brand's slug and name as navigation arguments.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.Navigation
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.brand.Brand
import com.cyvolia.parentinghubdemo.view.ui.fragments.HomeFragmentDirections

class BrandAdapter(var list: List<Brand>) :
    RecyclerView.Adapter<BrandAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_brand, parent, false)
        // Each cell takes 25% of the parent's current width, so a 1080 px wide list gives 270 px
        // cells, roughly four per screen before margins.
        val width: Int = (parent.width * .25).toInt()
        val params = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // These margins are raw pixels, not dp, so their visual size changes with screen density.
        params.marginStart = 16
        params.marginEnd = 16
        view.layoutParams = params
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        return holder.bind(list[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Brand) {
            itemView.apply {
                Utils().imageCircle(findViewById(R.id.iVBrand), item.image, context)
                setOnClickListener {
                    // The nav controller is found from this item view at click time, so the click
                    // resolves to whichever NavHost contains the list.
                    Navigation.navigateOrNull(
                        findNavController(),
                        HomeFragmentDirections.actionHomeDestToAllReviewFragment()
                            .apply {
                                // The brand's slug is sent in the productSlug argument, so the
                                // reviews screen receives it under that name.
                                this.productSlug = item.slug
                                this.brandName = item.name
                            }
                    )
                }
            }
        }

    }

}
