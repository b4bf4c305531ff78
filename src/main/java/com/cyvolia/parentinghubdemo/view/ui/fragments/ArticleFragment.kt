/*
 * Shows a paged list of articles: all of them when the navigation argument categoryName is null,
 * or only those of one category otherwise. onViewCreated first reads the stored login token, then
 * wires swipe-to-refresh and builds the adapter for the chosen mode. It then observes that mode's
 * paged list and load state. The state observer switches the progress bar, the status text and the
 * adapter's state, and stops the refresh spinner. The token must be read before the list is
 * requested, because the all-articles list is fetched with it.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.SearchPagingLayoutManager
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.components.adapter.article.ArticleItemClick
import com.cyvolia.parentinghubdemo.utils.components.adapter.article.ArticleListAdapter
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetAllArticlesViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State

class ArticleFragment : Fragment(R.layout.fragment_article), ArticleItemClick {

    private lateinit var getArticlesViewModel: GetAllArticlesViewModel
    private lateinit var articleListAdapter: ArticleListAdapter
    private lateinit var requestActivity: FragmentActivity
    /**
     * Null selects the all-articles mode; this value decides which adapter retry, list and state
     * observers are wired.
     */
    var categoryName: String? = null
    /**
     * Passed to getArticleList through toString(), so a null token reaches the view model as the
     * text "null".
     */
    var getAccess: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // try catch to handle if getActivity() is null
        try {
            // If there is no host activity, this returns from onViewCreated, so no list, refresh
            // or state observers are set up.
            requestActivity = activity ?: return
        } catch (e: Exception) {
        }

        getArticlesViewModel = ViewModelProvider(this).get(GetAllArticlesViewModel::class.java)

        //retrieve navArgs
        val args = ArticleFragmentArgs.fromBundle(arguments as Bundle)
        // The cast of arguments just above throws if the fragment was opened without arguments.
        categoryName = args.categoryName

        // Must run before initListOfArticleList, which reads getAccess for the all-articles
        // request.
        getAccessData()
        refreshData()
        initListOfArticleList()
        // Each of these sets the click listener on the status text, so only the shown list's runs.
        if (categoryName == null) initState() else initArticleByCategoryState()
    }

    private fun refreshData() {

        // One swipe refreshes both paged sources, whichever mode is shown; the spinner is cleared
        // later by the state observer.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutArticle)?.setOnRefreshListener {
            getArticlesViewModel.refreshArticlePaging()
            getArticlesViewModel.refreshArticleByCategory()
        }
    }

    private fun initListOfArticleList() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerArticle) ?: return

        if (categoryName == null) {

            articleListAdapter = ArticleListAdapter(this) {
                getArticlesViewModel.retry()
            }

            recyclerView.layoutManager = SearchPagingLayoutManager(activity)
            recyclerView.adapter = articleListAdapter

            val articleList = getArticlesViewModel.getArticleList(getAccess.toString())
            // If the view model returns no LiveData, nothing is observed and the list stays empty.
            // Submitting null before the new list first clears what the adapter shows.
            articleList?.observe(viewLifecycleOwner) {
                articleListAdapter.submitList(null)
                articleListAdapter.submitList(it)

            }
            articleListAdapter.notifyDataSetChanged()
        } else {
            articleListAdapter = ArticleListAdapter(this) {
                getArticlesViewModel.retryArticleByCategory()
            }

            recyclerView.layoutManager = SearchPagingLayoutManager(activity)
            recyclerView.adapter = articleListAdapter

            val articleListByCategory =
                getArticlesViewModel.getArticleByCategoryList(categoryName.toString())
            articleListByCategory?.observe(viewLifecycleOwner) {
                articleListAdapter.submitList(null)
                articleListAdapter.submitList(it)


                // Only the category mode shows the not-found text for a null or empty list; its
                // visibility is later reset by the category state observer.
                if (it.isNullOrEmpty()) {
                    view?.findViewById<MaterialTextView>(R.id.materialTextArticlesStatus)
                        ?.visibility = View.VISIBLE
                    view?.findViewById<MaterialTextView>(R.id.materialTextArticlesStatus)?.text =
                        recyclerView.resources.getString(
                            R.string.articles_text_not_found
                        )
                }
            }
            articleListAdapter.notifyDataSetChanged()
        }
    }

    private fun initArticleByCategoryState() {
        view?.findViewById<MaterialTextView>(R.id.materialTextArticlesStatus)?.setOnClickListener {
            getArticlesViewModel.retryArticleByCategory()
        }
        // For example, an empty list with LOADING shows the progress bar and hides the status
        // text. An empty list with ERROR hides the bar and shows the status text with the error
        // message. A non-empty list hides both.
        getArticlesViewModel.getStateArticleByCategory()?.observe(viewLifecycleOwner) {
            view?.findViewById<ProgressBar>(R.id.progressArticle)?.visibility =
                if (getArticlesViewModel.articleByCategoryListIsEmpty() && it == State.LOADING) View.VISIBLE else View.GONE
            view?.findViewById<MaterialTextView>(R.id.materialTextArticlesStatus)?.apply {
                visibility =
                    if (getArticlesViewModel.articleByCategoryListIsEmpty() && it == State.ERROR) View.VISIBLE else View.GONE

                if (getArticlesViewModel.articleByCategoryListIsEmpty() && it == State.ERROR) {
                    text = resources.getString(
                        R.string.articles_text_error
                    )
                }
            }

            // Both branches stop the refresh spinner; only a non-empty list passes the state to
            // the adapter, with null treated as DONE.
            if (!getArticlesViewModel.articleByCategoryListIsEmpty()) {
                articleListAdapter.setState(it ?: State.DONE)
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutArticle)?.isRefreshing =
                    false
            } else {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutArticle)?.isRefreshing =
                    false
            }

        }
    }

    private fun initState() {
        view?.findViewById<MaterialTextView>(R.id.materialTextArticlesStatus)?.setOnClickListener {
            getArticlesViewModel.retry()
        }
        getArticlesViewModel.getState()?.observe(viewLifecycleOwner) {
            view?.findViewById<ProgressBar>(R.id.progressArticle)?.visibility =
                if (getArticlesViewModel.listIsEmpty() && it == State.LOADING) View.VISIBLE else View.GONE
            // Unlike the category version, this never sets the status text, so on ERROR it shows
            // whatever text the view already holds.
            view?.findViewById<MaterialTextView>(R.id.materialTextArticlesStatus)?.visibility =
                if (getArticlesViewModel.listIsEmpty() && it == State.ERROR) View.VISIBLE else View.GONE
            if (!getArticlesViewModel.listIsEmpty()) {
                articleListAdapter.setState(it ?: State.DONE)
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutArticle)?.isRefreshing =
                    false
            } else {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutArticle)?.isRefreshing =
                    false
            }

        }
    }

    private fun getAccessData() {
        // Needs requestActivity, which onViewCreated assigns before calling this.
        getAccess = StoreLoginToken().getToken(requestActivity)
    }

    override fun onLikeItemClicked(position: Int) {
        // Every like click reloads the all-articles paging, even in category mode; the position is
        // not used.
        getArticlesViewModel.refreshArticlePaging()
    }
}
