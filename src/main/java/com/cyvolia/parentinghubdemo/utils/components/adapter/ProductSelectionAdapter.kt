/*
 * Lists products and filters them by name. The filter searches the constructor list with a
 * case-insensitive substring match and stores the matches in fullList. getCount, getItem and
 * therefore getView all read fullList, so the rows shown are always the last filter result.
 * convertResultToString turns a chosen ProductModel back into its name.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView

import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.product.ProductModel

import java.util.Locale

class ProductSelectionAdapter (
    context: Context,
    private val resource: Int,
    private val list: ArrayList<ProductModel>,
): ArrayAdapter<ProductModel>(context, resource, list) {

    /**
     * Starts as a copy of every product and is replaced on each filter pass, while list itself
     * stays the unchanged search source.
     */
    private var fullList = ArrayList(list)

    private val productFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            val oldList = list.toMutableList()
            val newList = mutableListOf<ProductModel>()

            // A null or empty query yields every product.
            if (constraint == null || constraint.isEmpty()) {
                newList.addAll(oldList)
            }
            else {
                // Both sides are lowercased with the default locale, so the query "bot" matches
                // the name "Baby Bottle"; products with a null name never match.
                list.forEach {
                    if (it.name?.lowercase(Locale.getDefault())
                        ?.contains(constraint.toString().lowercase(Locale.getDefault())) == true) {
                        newList.add(it)
                    }
                }
            }

            results.values = newList
            results.count = newList.size

            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Null values empty the list; non-null values that are not a List leave fullList
            // unchanged.
            if (results?.values != null) {
                (results.values as? List<ProductModel>)?.let {
                    fullList = ArrayList(it)
                }
            }
            else {
                fullList = ArrayList()
            }
            // Any matches refresh the view; zero matches invalidate it.
            if ((results?.count ?: 0) > 0) notifyDataSetChanged()
            else notifyDataSetInvalidated()
        }

        override fun convertResultToString(resultValue: Any): CharSequence {
            // A product with no name converts to an empty string.
            return  (resultValue as ProductModel).name ?: ""

        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // The position indexes the filtered fullList; a position out of range gives null, which
        // leaves the title empty.
        val model = getItem(position)

        // A recycled row is reused; otherwise a new one is inflated without attaching it to
        // parent.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_product_selection, parent, false)
        }

        view?.findViewById<ImageView>(R.id.iVProductSelection)?.apply {
            Utils().image(this, model?.image, this@ProductSelectionAdapter.context)
        }

        view?.findViewById<MaterialTextView>(R.id.materialTextViewTitleProductSelection)?.apply {
            text = model?.name
        }

        return view ?: LayoutInflater.from(context).inflate(R.layout.item_product_selection, parent, false).apply {
            view?.findViewById<ImageView>(R.id.iVProductSelection)?.let {
                Utils().image(it, model?.image, context)
            }
            view?.findViewById<MaterialTextView>(R.id.materialTextViewTitleProductSelection)?.text = model?.name
        }
    }

    override fun getFilter(): Filter {
        return productFilter
    }

    override fun getCount(): Int = fullList.size

    override fun getItem(position: Int): ProductModel? = fullList.getOrNull(position)
}
