/*
 * Runs the search screen: it hides the host activity's toolbar, bottom navigation and centre
 * button, shows results in a RecyclerView, and keeps a history of past queries through
 * SearchUtility. A search starts either from the keyboard's search action or 500 ms after typing
 * stops, and both paths go through requestSearch. requestSearch clears the list, writes the stored
 * login token and the query into one shared RequestSearchModel, and observes the view model's
 * result. A DONE result becomes SearchCategory rows for articles, users and reviews, or a
 * recent-searches row when the data is null.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.SearchUtility
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.components.adapter.search.MainSearchAdapter
import com.cyvolia.parentinghubdemo.utils.components.bottomNavigation.FabBottomNavigationView
import com.cyvolia.parentinghubdemo.utils.components.models.search.RequestSearchModel
import com.cyvolia.parentinghubdemo.utils.components.models.search.SearchCategory
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.MainSearchViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainSearchFragment : Fragment(R.layout.fragment_main_search) {

    private val searchViewModel: MainSearchViewModel by viewModels()

    /**
     * The fragment's view does not exist yet here, so these views are looked up in the activity,
     * and a null lookup just skips that view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { mainActivity ->
            mainActivity.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)?.let { materialToolbarHome ->
                materialToolbarHome.visibility = View.GONE
            }
            mainActivity.findViewById<FabBottomNavigationView>(R.id.nav_view)?.let { navView ->
                navView.visibility = View.GONE
            }
            mainActivity.findViewById<FloatingActionButton>(R.id.floatingActionCenter)
                ?.let { floatingActionCenter ->
                    floatingActionCenter.visibility = View.GONE
                }
        }
    }

    /**
     * Created on first use and kept for the fragment's lifetime, so a recreated view gets the same
     * adapter instance.
     */
    private val searchAdapter: MainSearchAdapter by lazy {
        MainSearchAdapter()
    }

    /**
     * One model instance is reused, and every requestSearch call overwrites its token and query
     * before sending it.
     */
    private var requestSearchModel: RequestSearchModel = RequestSearchModel(null)

    /**
     * Search history, seeded from storage in onViewCreated and grown by one entry per search-key
     * press, duplicates included.
     */
    val searchQueries = ArrayList<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvMainSearch).adapter = searchAdapter
        requireView().findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            findNavController().navigateUp()
        }

        // The stored queries are appended to the in-memory list so that saving later writes back
        // the full history.
        SearchUtility().getQueries(requireContext()).let { queries ->
            searchQueries.addAll(queries)
        }

        requireView().findViewById<TextInputEditText>(R.id.etSearchBox).let { etSearchBox ->
            // Search key: run the search and remember the query
            etSearchBox.setOnEditorActionListener { textView, keyCode, _ ->
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    val q = textView.text.toString()
                    requestSearch(q)
                    // The query is added before saving, so setNewQuery receives the whole list
                    // including the newest entry.
                    searchQueries.add(q)
                    SearchUtility().setNewQuery(
                        etSearchBox.context,
                        searchQueries
                    )
                    // Returning true consumes the search action, while other editor actions fall
                    // through to default handling.
                    true
                } else {
                    false
                }
            }

            etSearchBox.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Debounce typing: search 500 ms after the last change
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        // Cancelling here lands while the previous job is still suspended in
                        // delay, so its requestSearch never runs.
                        searchJob?.cancel()
                        // Each change cancels the pending job, so quickly typing "a", "ab", "abc"
                        // sends one request for "abc". The job ends with the view.
                        searchJob = viewLifecycleOwner.lifecycleScope.launch {
                            // The job is in the view's lifecycle scope, so destroying the view
                            // also cancels a pending search.
                            delay(500L)
                            requestSearch(it.toString())
                        }
                    }
                }
            })
        }

    }

    /**
     * Falls back to an empty token when none is stored, so the request is still sent rather than
     * failing here.
     */
    private fun getToken(): String {
        return StoreLoginToken().getToken(requireContext()) ?: ""
    }

    /**
     * Holds the pending debounce job and stays null until the first text change.
     */
    var searchJob: Job? = null
    fun requestSearch(query: String? = null) {
        requireView().findViewById<RecyclerView>(R.id.rvMainSearch).invalidate()
        // The list is emptied before the request, so old results disappear while the new ones
        // load.
        searchAdapter.diffUtil.submitList(emptyList())

        requestSearchModel.token = getToken()
        requestSearchModel.searchQuery = query
        // The observer is bound to the view's lifecycle owner and is removed when the view is
        // destroyed.
        searchViewModel.mainSearch(requestSearchModel).observe(viewLifecycleOwner, Observer { result ->
            when (result.state) {
                State.DONE -> {
                    // A null payload shows one category with id 4 and the first ten history
                    // entries, or nothing if the history is empty; with 15 stored queries, only
                    // the oldest ten appear.
                    if (result.data == null) {
                        searchAdapter.diffUtil.submitList(
                            if (searchQueries.isEmpty()) {
                                emptyList()
                            } else {
                                listOf(
                                    SearchCategory(
                                        4,
                                        getString(R.string.lastSearchTitle),
                                        searchQueries.take(10)
                                    )
                                )
                            }
                        )
                    } else {
                        // The order sets the mapping: index 0 is articles, 1 is users and 2 is
                        // reviews, so ids become 1, 2 and 3 and titles come from searchTitle at
                        // the same index.
                        val categoryItems = listOf(
                            result.data?.articles ?: emptyList(),
                            result.data?.users ?: emptyList(),
                            result.data?.reviews ?: emptyList()
                        )
                        val categories = arrayListOf<SearchCategory>()
                        for (i in categoryItems.indices) {
                            val category = SearchCategory()
                            // Ids and titles are set when any of articles, users and reviews is
                            // non-empty. Otherwise the category keeps its defaults.
                            if (result.data?.articles != null &&
                                !result.data?.articles.isNullOrEmpty() ||
                                result.data?.users != null &&
                                !result.data?.users.isNullOrEmpty() ||
                                result.data?.reviews != null &&
                                !result.data?.reviews.isNullOrEmpty()
                            ) {
                                // For users, i is 1, so the id is 2 and the title is
                                // searchTitle[1].
                                category.id = i + 1
                                category.title = resources.getStringArray(R.array.searchTitle)[i]
                            }
                            // Each category shows at most ten items.
                            category.data = categoryItems[i].take(10)
                            // categoryItems always has three entries, so every category is added,
                            // including empty ones.
                            if (categoryItems.isNotEmpty()) {
                                categories.add(category)
                            } else
                                categories.addAll(emptyList())
                        }
                        searchAdapter.diffUtil.submitList(categories)
                        // A full rebind after submitList makes every row redraw even when DiffUtil
                        // finds no change.
                        searchAdapter.notifyDataSetChanged()
                    }
                }
                State.ERROR -> {
                    // An error clears the list, and other states such as loading leave it
                    // unchanged.
                    searchAdapter.diffUtil.submitList(emptyList())
                }
                else -> {}
            }
        })
    }
}
