/*
 * Autocomplete adapter that suggests categories whose name starts with the typed text, ignoring
 * case. tempItems is a copy of the starting list taken at construction, and every filter pass
 * searches it. The constructor list is also ArrayAdapter's backing list. So the clear and add
 * calls in publishResults rewrite the same list that getItem and getCount read. Each row shows the
 * item's name in a MaterialTextView.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import java.util.Locale

open class AutoCompleteAdapter(context: Context, private val resource: Int, private val list: ArrayList<CategoriesModel>) :
    ArrayAdapter<CategoriesModel>(
            context,
            resource,
            list
    ) {

    private val tempItems = ArrayList<CategoriesModel>(list)
    private val suggestions = ArrayList<CategoriesModel>()

    fun getTempItems(): ArrayList<CategoriesModel> = tempItems

    fun getSuggestions(): ArrayList<CategoriesModel> = suggestions

    override fun getView(position: Int, convertView: View?, parent: android.view.ViewGroup): View {
        var view = convertView
        try{
            // A fresh row is inflated on every call, and a passed convertView is never reused.
            view = LayoutInflater.from(parent.context).inflate(resource, parent, false)
            val data = getItem(position)
            val autoCompleteTextView = view?.findViewById<MaterialTextView>(R.id.autoCompleteTextView)
            autoCompleteTextView?.text = data?.name
        }catch (e : Exception){
            e.printStackTrace()
        }
        // view is still null only when the inflate above threw and no convertView was given; the
        // retry then needs context to be an Activity, or the cast throws.
        if (view == null) {
            val inflater = ((context as Activity)
                    .layoutInflater)
            view = inflater.inflate(resource, parent, false)
            val data = getItem(position)
            val autoCompleteTextView = view?.findViewById<MaterialTextView>(R.id.autoCompleteTextView)
            autoCompleteTextView?.text = data?.name
        }
        return view!!
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * An out-of-range position yields null instead of throwing, and the row text is then set to
     * null.
     */
    override fun getItem(position: Int): CategoriesModel? {
        return list.getOrNull(position)
    }

    override fun getCount(): Int {
        return list.count()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * This text goes into the field when a suggestion is picked; a null name becomes the
             * text "null".
             */
            override fun convertResultToString(resultValue: Any?): CharSequence {
                val data = resultValue as CategoriesModel
                return "${data.name}"
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint returns empty results with count 0, which publishResults
                // treats as no matches.
                return if (constraint != null) {
                    // suggestions is reused by each filter pass. The results get a copy of it, so
                    // a later pass does not change a list that is still being published.
                    suggestions.clear()
                    for (list in tempItems) {
                        // Example: typing "Ba" matches "baby care" but not "Kids bath"; a null
                        // name never matches.
                        if (list.name?.lowercase(Locale.getDefault())?.startsWith(constraint.toString().lowercase(Locale.getDefault())) == true) {
                            suggestions.add(list)
                        }
                    }

                    FilterResults().apply {
                        values = ArrayList(suggestions)
                        count = suggestions.size
                    }
                } else {
                    FilterResults()
                }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                val filterList = results?.values as? ArrayList<CategoriesModel>
                // Both branches clear the list, and the copied suggestions are added back only
                // when there is at least one match.
                if ((results?.count ?: 0) > 0) {
                    clear()
                    filterList?.let {
                        for (list in it) {
                            add(list)
                        }
                    }
                    notifyDataSetChanged()
                } else {
                    clear()
                    notifyDataSetChanged()
                }
            }
        }
    }
}
