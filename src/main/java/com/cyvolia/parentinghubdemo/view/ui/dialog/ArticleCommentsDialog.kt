/*
 * Shows an article's comments in a full-screen dialog and lets the signed-in user post a comment
 * or a reply. onActivityCreated reads the article id and wires listeners on the input field. It
 * then loads the user's avatar and username and the comment list, and finally attaches the post
 * button. The adapter calls onReplyClicked, which sets parentId and prefills the field. Posting
 * sends parentId, and on success it clears the field and calls refresh on the comment view model.
 * Whenever the field loses focus, parentId is reset to 0, so a reply only targets its parent while
 * the field keeps focus.
 */
package com.cyvolia.parentinghubdemo.view.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.article.ArticleCommentedListAdapter
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetAllArticlesCommentedViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.InputCommentViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State

class ArticleCommentsDialog : DialogFragment(), ArticleCommentedListAdapter.InputCommentListener {

    companion object {

        private const val ARTICLE_ID = "article_id"

        /**
         * When articleId is null, no key is stored, and onActivityCreated then reads the Bundle
         * default of 0.
         */
        fun newInstance(articleId: Int?) = ArticleCommentsDialog().apply {
            arguments = Bundle().apply {
                articleId?.let {
                    putInt(ARTICLE_ID, it)
                }
            }
        }

    }

    /**
     * Filled with the signed-in user's username once getUser succeeds, and empty before that. A
     * null username becomes the text "null" through toString. onReplyClicked compares against it
     * to avoid prefilling a mention of oneself.
     */
    var usernameComparator = ""
    /**
     * Parent comment id sent with each post, where 0 means a top-level comment. It is set by
     * onReplyClicked and reset to 0 when the input loses focus.
     */
    var parentId = 0
    private var articleId = 0
    private var username = ""

    private lateinit var userViewModel: GetUserViewModel
    lateinit var commentViewModel: GetAllArticlesCommentedViewModel
    lateinit var inputCommentViewModel: InputCommentViewModel

    override fun getTheme(): Int = R.style.FullDialogTheme

    override fun onStart() {
        super.onStart()
        // The animation is applied in onStart, once the dialog's window exists.
        dialog?.window?.setWindowAnimations(R.style.FullDialogAnimation)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isCancelable = true
        return inflater.inflate(R.layout.layout_comment_article, container, false)
    }

    /**
     * The token and the input text are read at click time. If there is no activity or no stored
     * token, the click does nothing. Each click adds a new observer on the LiveData returned for
     * that post. The DONE branch uses commentViewModel, so getUserComment must run before this
     * method.
     */
    private fun commentArticle(articleId: Int) {
        inputCommentViewModel = ViewModelProvider(this).get(InputCommentViewModel::class.java)
        requireView().findViewById<MaterialButton>(R.id.materialButtonPostCommentArticle)
            ?.setOnClickListener { view ->
                activity?.let { act ->
                    StoreLoginToken().getToken(act)?.let { token ->
                        inputCommentViewModel.inputComment(
                            token,
                            articleId,
                            parentId,
                            requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCommentArticle).editText?.text.toString()
                        ).observe(viewLifecycleOwner, {
                            when (it.state) {
                                State.DONE -> {
                                    Utils().showSnackBar(view, "Commented!")
                                    // Clearing the text fires afterTextChanged with empty text,
                                    // which clears focus, and the focus listener then resets
                                    // parentId to 0.
                                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCommentArticle).editText?.setText(null)
                                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCommentArticle).editText?.let { hideKeyboard(it) }
                                    commentViewModel.refresh()
                                }
                                State.ERROR -> {
                                    Utils().showSnackBar(view, it.message.toString())
                                }
                                else -> {}
                            }
                        })
                    }
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // getInt returns 0 for a missing key, and the elvis operator covers absent arguments, so
        // articleId is 0 in both cases.
        articleId = arguments?.getInt(ARTICLE_ID) ?: 0
        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCommentArticle)?.editText?.let { editText ->
            editText.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    // Losing focus drops any pending reply target and hides the keyboard.
                    if (!hasFocus) {
                        parentId = 0
                        hideKeyboard(editText)
                    }
                }
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Emptying the field, for example by deleting the whole "@name" prefix, clears
                    // focus. Through the focus listener, this turns the next post into a top-level
                    // comment.
                    if (s.isNullOrEmpty()) {
                        editText.clearFocus()
                    }
                }

            })
        }
        // Must precede commentArticle, which relies on commentViewModel being assigned here.
        getUserComment(articleId)
        commentArticle(articleId)
    }

    private fun getUserComment(articleId: Int?) {

        userViewModel = ViewModelProvider(this).get(GetUserViewModel::class.java)
        commentViewModel = ViewModelProvider(this).get(GetAllArticlesCommentedViewModel::class.java)

        activity?.let { activity ->

            StoreLoginToken().getToken(activity)?.let {
                userViewModel.getUser(it).observe(viewLifecycleOwner, { getUserResponse ->
                    when (getUserResponse.state) {
                        State.DONE -> {
                            Utils().imageCircle(
                                requireView().findViewById(R.id.iVUserPhoto),
                                getUserResponse.data?.body()?.data?.avatarImg,
                                activity
                            )
                            // Stored for the comparison in onReplyClicked, which tells the user's
                            // own comments apart from others'.
                            usernameComparator = getUserResponse.data?.body()?.data?.username.toString()
                        }
                        State.ERROR -> {
                            this@ArticleCommentsDialog.activity?.let { Utils().showSnackBar(requireView().findViewById(R.id.iVUserPhoto), getUserResponse.message.toString()) }
                        }
                        else -> {}
                    }
                })
            }

            StoreLoginToken().getToken(activity)?.let { token ->
                commentViewModel.requestCommentedArticle(token, 25, 1, articleId, "asc").observe(viewLifecycleOwner, { commentResponse ->
                    when (commentResponse.state) {
                        State.DONE -> {
                            // Plain let rather than ?.let, so this block also runs when the body
                            // has no data. With a null or empty list, the adapter is null or empty
                            // and the empty-state text is VISIBLE. With a list of 3 comments, the
                            // text is GONE.
                            commentResponse.data?.body()?.data.let {
                                requireView().findViewById<RecyclerView>(R.id.recyclerCommentArticle).layoutManager = LinearLayoutManager(activity)
                                requireView().findViewById<RecyclerView>(R.id.recyclerCommentArticle).adapter = it?.let { list ->
                                    ArticleCommentedListAdapter(list, this)
                                }
                                requireView().findViewById<MaterialTextView>(R.id.materialTvNullCheckComment).visibility =
                                    if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
                            }
                        }
                        else -> {}
                    }
                })
            }

        }

    }

    private fun showKeyboard(view: View) {
        // Focus is requested first so the soft keyboard attaches to this field.
        view.requestFocus()
        val imm: InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    internal fun hideKeyboard(view: View) {
        val imm: InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view's window token identifies which window's keyboard to close, and the flags are
        // 0.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onReplyClicked(articleId: Int?, parentId: Int?, username: String?) {

        val username = if (usernameComparator == username) null else username
        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCommentArticle)?.editText?.let { editText ->
            editText.requestFocus()
            if (username == null) {
                // This may fire the watcher and focus listener, which reset parentId. That is why
                // the fields are assigned only after the text is updated and the keyboard is
                // shown.
                editText.setText(null)
            } else editText.setText("@$username")
            showKeyboard(editText)
        }

        // Missing ids fall back to 0, which makes the next post a top-level comment.
        this.articleId = articleId ?: 0
        this.parentId = parentId ?: 0
        this.username = username ?: "-"

    }

}
