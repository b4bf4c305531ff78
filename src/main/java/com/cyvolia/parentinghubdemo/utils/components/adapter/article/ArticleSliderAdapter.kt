/*
 * Supplies the pages of an article slider. Each page is inflated for its position, filled from
 * that ArticlesSliderModel and added to the container. The inflated view itself is the page key,
 * which is why isViewFromObject compares by equality and destroyItem removes the key as a View. No
 * pager state is saved or restored. Tapping a page navigates to that article's detail screen.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.article

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.navigation.findNavController
import androidx.viewpager.widget.PagerAdapter

import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.article.slider.ArticlesSliderModel
import com.cyvolia.parentinghubdemo.view.ui.fragments.ArticleFragmentDirections

import kotlinx.android.synthetic.main.item_article_slider.view.*

class ArticleSliderAdapter(private val context: Context, private val list: MutableList<ArticlesSliderModel>): PagerAdapter() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    // The page count follows the backing list's size at each call.
    override fun getCount(): Int {
        return list.size
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    }

    override fun saveState(): Parcelable? {
        return null
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val modelSlider = list[position]
        val view: View = layoutInflater.inflate(R.layout.item_article_slider, container, false)
        Utils().imageRound(view.ivArticleSlider, modelSlider.image, context, ImageView.ScaleType.CENTER_CROP)
        view.tvTitleArticleSlider.text = modelSlider.title
        // A null or empty category list leaves the text empty.
        view.tvCategoriyArticleSlider.text = modelSlider.categories?.firstOrNull()?.name
        view.tvWriterArticleSlider.text = modelSlider.author?.name
        view.tvDateCreatedArticleSlider.text = modelSlider.rtCreatedAt
        // Inserts at index 0; the pager finds pages through isViewFromObject, not through child
        // order.
        container.addView(view, 0)

        //region Logic
        view.layoutContainerSliderArticle.setOnClickListener {
            val actionToDetailSlider = ArticleFragmentDirections.actionArticleDetail()
            // A missing id becomes 0 and a missing slug becomes "-", so the destination never
            // receives a null slug from this adapter.
            actionToDetailSlider.articleId = modelSlider.id ?: 0
            actionToDetailSlider.slug = modelSlider.slug ?: "-"
            // Resolves the NavController from the clicked view, so the pager must sit inside a
            // navigation host.
            it.findNavController().navigate(actionToDetailSlider)
        }
        //endregion

        return view
    }
}
