/*
 * Loads the articles that the profile user has commented on and shows them as a list inside a
 * parent fragment. onActivityCreated gets the view model and then calls getCommentedArticle. That
 * method reads the login token through the parent's context and the username from the parent's
 * navigation arguments, then observes the request's state. When the request finishes, duplicates
 * are removed, the empty-state label is shown or hidden, and the adapter is bound; on an error a
 * snackbar shows the message.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.profile.ArticleCommentedList
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.UserDataViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import kotlinx.android.synthetic.main.fragment_commented_article.view.*

class CommentedArticleFragment : Fragment(R.layout.fragment_commented_article) {
    // Assigned in onActivityCreated before getCommentedArticle uses it.
    private lateinit var userDataViewModel: UserDataViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        userDataViewModel = ViewModelProvider(this).get(UserDataViewModel::class.java)
        getCommentedArticle()
    }

    private fun getCommentedArticle() {
        val token = getToken()
        val maxCount = 25
        // The username is read from the parent fragment's arguments, not this fragment's, so the
        // parent must carry a non-null Bundle or the cast fails.
        val usernameProfile = UserDataFragmentArgs.fromBundle(parentFragment?.arguments as Bundle).usernameProfile
        userDataViewModel.getUserCommentedArticle(
            token,
            maxCount,
            usernameProfile,
            1,
            "desc"
        ).observe(viewLifecycleOwner, Observer {
            when(it.state){
                State.DONE -> {
                    // distinctBy keeps the first item for each articleId, so ids [5, 5, 7] become
                    // [5, 7], one row per article.
                    val data = it.data?.body()?.data?.distinctBy {
                        it.articleId
                    }
                    val status = view!!.materialTvCommentedStatus

                    // The label shows both when there is no body (data is null) and when the list
                    // is empty after de-duplication.
                    status.visibility = if (data.isNullOrEmpty()) View.VISIBLE else View.GONE
                    val recyclerView = view!!.recyclerViewCommented
                    recyclerView?.apply {
                        layoutManager = LinearLayoutManager(parentFragment?.context)
                        // A null data leaves the adapter null, so the list shows nothing.
                        adapter = data?.let {commented ->
                            ArticleCommentedList(commented)
                        }
                    }

                }
                State.ERROR ->{
                    // The snackbar is skipped when the parent fragment is detached or has no
                    // context.
                    if (parentFragment?.context != null){
                        val message = Utils()
                        val container = view!!.parentLayoutUserCommented
                        message.showSnackBar(container, it.message.toString())
                    }

                }
                else -> {}
            }
        })
    }

    private fun getToken(): String{
        val token: String? = parentFragment?.context?.let {
            StoreLoginToken().getToken(
                it
            )
        }
        // With no parent context the token is null, and toString turns it into the text "null",
        // which is what gets passed on.
        return token.toString()
    }

}
