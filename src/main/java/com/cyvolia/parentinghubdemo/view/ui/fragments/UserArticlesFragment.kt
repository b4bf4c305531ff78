/*
 * Shows the articles a profile user has written, as one page inside the profile pager. It reads
 * the username from the parent fragment's navigation arguments and requests that user's articles
 * with the stored login token. When loading finishes, it fills a RecyclerView with an
 * ArticleCreatedList adapter, which reports item taps back to this fragment. A tap builds an
 * action from the parent's navigation graph, carrying the article id, slug and profile username,
 * and navigates through the parent's view.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.components.Navigation
import com.cyvolia.parentinghubdemo.utils.components.adapter.profile.ArticleCreatedList
import com.cyvolia.parentinghubdemo.utils.components.models.profile.article.UserArticleModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.UserDataViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State

class UserArticlesFragment : Fragment(R.layout.fragment_user_articles),
    ArticleCreatedList.UserArticleListener {

    var username: String = ""
    lateinit var userDataViewModel: UserDataViewModel
    lateinit var articleList  : List<UserArticleModel>
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userDataViewModel = ViewModelProvider(this).get(UserDataViewModel ::class.java)

        // The arguments are read from the parent fragment, so this page works only when hosted by
        // a fragment whose arguments hold UserDataFragmentArgs; a missing parent or bundle makes
        // the cast fail.
        val username = UserDataFragmentArgs.fromBundle(parentFragment?.arguments as Bundle)
        this.username = username.usernameProfile.toString()

        getAccessData()
        executeGetArticleRequest()
    }

    private fun executeGetArticleRequest() {
        // The filters "blog", "all" and "desc" are passed as fixed values, and the token is read
        // from storage again for this request. The LiveData is observed with viewLifecycleOwner,
        // so updates stop once this view is destroyed.
        userDataViewModel.getArticleCreated(getAccessData(),username,  "blog","all","desc"   ).observe(
            viewLifecycleOwner,
            Observer { resource ->
                when (resource.state){
                    State.LOADING -> {
                    }
                    State.DONE -> {

                        // A null payload counts as an empty list, so the empty-state text below
                        // still appears.
                        articleList = resource.data ?: emptyList()

                        requireView().findViewById<RecyclerView>(R.id.recyclerViewArticle)?.apply {
                            layoutManager = LinearLayoutManager(parentFragment?.context)
                            adapter = ArticleCreatedList(articleList,this@UserArticlesFragment)
                        }

                        // The status text is only ever made visible here; the list itself is still
                        // set, just with no rows.
                        if (articleList.isEmpty()){
                            requireView().findViewById<MaterialTextView>(R.id.materialTvArticleStatus)?.visibility = View.VISIBLE
                        }
                    }
                    State.ERROR -> {

                    }
                }
            }
        )
    }
    /**
     * Creates a new StoreLoginToken on each call and turns the stored token into a String with
     * toString.
     */
    private fun getAccessData(): String {
        val storeData = StoreLoginToken()
        return storeData.getToken(requireContext()).toString()
    }

    override fun onItemViewClicked(articleId: Int?, slug: String?) {
        // The action belongs to the parent's destination, so the controller is looked up from the
        // parent's view rather than this page's.
        val direction = UserDataFragmentDirections.actionUserDataFragmentToArticleDetail()
        // Null values fall back to 0 for the id and an empty slug.
        direction.articleId = articleId ?: 0
        direction.slug = slug ?: ""
        direction.byOwner = username
        parentFragment?.view?.let {
            Navigation.navigateOrNull(androidx.navigation.Navigation.findNavController(it), direction)
        }
    }

}
