/*
 * Pages an intro walkthrough. For each position it inflates intro_layout, fills the title,
 * description and optional image from the IntroModel at that position, and adds the page to the
 * pager's container. The returned View is the page key, so isViewFromObject compares by identity
 * and destroyItem removes that same view.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.components.models.intro.IntroModel

class MainIntroAdapter(var context: Context, var list: List<IntroModel>): PagerAdapter() {

    @SuppressLint("ResourceAsColor")
    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?

        val view = inflater?.inflate(R.layout.intro_layout, null)
        val imgIntro = view?.findViewById<ImageView>(R.id.intro_img)
        val titleIntro = view?.findViewById<TextView>(R.id.intro_title)
        val description = view?.findViewById<TextView>(R.id.intro_description)

        titleIntro?.text = list[position].title
        description?.text = list[position].description
        // The image is set only when introImage is non-null; otherwise the layout's own drawable
        // stays.
        list[position].introImage?.let { imgIntro?.setImageResource(it) }


        // Only the first page's image is shifted 250 pixels down; every other page is set back to
        // zero.
        if (position == 0){
            imgIntro?.translationY = 250.toFloat()
        } else {
            imgIntro?.translationY = 0.toFloat()
        }

        container.addView(view)

        return view as View
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
