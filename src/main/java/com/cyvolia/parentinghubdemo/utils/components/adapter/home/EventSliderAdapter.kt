/*
 * Supplies pages for a ViewPager on the home screen, one page per slider model. Each page shows a
 * fixed "Parenting" label, the model's title and a rounded, center-cropped image. The inflated
 * page view itself is the key returned by instantiateItem; isViewFromObject matches views against
 * it by equality, and destroyItem removes it from the container. Tapping a page's card opens the
 * article detail screen for that model.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.home

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.findNavController
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.slider.home.HomeSliderModel
import com.cyvolia.parentinghubdemo.view.ui.fragments.HomeFragmentDirections

class EventSliderAdapter(private val context: Context, private val list: List<HomeSliderModel>) : PagerAdapter() {

    private val layoutInflater = LayoutInflater.from(context)


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val model = list[position]
        val v = layoutInflater.inflate(R.layout.item_events_slider, container, false)
        v.findViewById<MaterialTextView>(R.id.tvEvents).text = "Parenting"
        v.findViewById<MaterialTextView>(R.id.tvEventsTitle).text = model.title
        Utils().imageRound(v.findViewById(R.id.ivEvents), model.image, context,  ImageView.ScaleType.CENTER_CROP)
        // The page must be added to the container before it is returned, because the pager pairs
        // this view with the returned key. It is inserted at index 0 rather than appended.
        container.addView(v,0)

        v.findViewById<MaterialCardView>(R.id.layoutParentItemHomeSlider).setOnClickListener {
            val action = HomeFragmentDirections.actionHomeDestToArticleDetail()
            // A missing id falls back to 0 and a missing slug to "-", so the navigation arguments
            // are never null.
            action.articleId = model.id ?: 0
            action.slug = model.slug ?: "-"
            it.findNavController().navigate(action)
        }


        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        // Both branches yield list.size, so an empty list gives zero pages.
        return if (list.isNotEmpty()) {
            list.size
        } else {
            0
        }
    }

    /**
     * Returning null here and ignoring restoreState means this adapter saves and restores no pager
     * state.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
}
