/*
 * Second step of writing an article: a rich-text editor for the body, built on Aztec over the
 * visual, source and toolbar views. On activity created, it takes the host activity's shared
 * CreateStateViewModel and builds the editor first, because getBundleData and the click handlers
 * write to and read from it. Article fields travel as CreateArticleModel JSON: they are read from
 * the navigation arguments and from the view model's saved instance. They are re-serialized with
 * the editor's HTML whenever the user opens the content dialog or moves on. Next only goes to the
 * category step once the body reaches 300 words.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.GlideImageLoader
import com.cyvolia.parentinghubdemo.utils.components.Navigation
import com.cyvolia.parentinghubdemo.utils.components.models.CreateArticleModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.CreateStateViewModel
import com.cyvolia.parentinghubdemo.view.ui.activity.InputArticleActivity
import kotlinx.android.synthetic.main.fragment_create_article_content.view.*
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateArticleContentFragment: Fragment(R.layout.fragment_create_article_content), IAztecToolbarClickListener{
    /**
     * Set in initTextEditorPlugin; getBundleData, navigateNext and showDialog all dereference it.
     */
    private lateinit var aztec: Aztec
    /**
     * Used as the Context for the Glide image getter and for resolving colors.
     */
    private lateinit var requestActivity: FragmentActivity
    private lateinit var viewModel: CreateStateViewModel
    /**
     * Holds every article field across steps; only articleContent is overwritten from the editor
     * before each navigation, so the other fields pass through unchanged.
     */
    private var contentData = CreateArticleModel()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            requestActivity = activity ?: return
        } catch (e: Exception){

        }
        // Casting the host to InputArticleActivity shares one view model across the step
        // fragments; any other host activity makes this cast fail.
        viewModel = (activity as InputArticleActivity).viewModel
        initTextEditorPlugin()
        getBundleData()
        initActivityStep()
        // Tapping the content area or the editor opens the dialog destination instead of editing
        // in place.
        view!!.containerContent.setOnClickListener {
            showDialog()
        }
        view!!.richTextEditor.setOnClickListener {
            showDialog()
        }
        navigateNext()
    }
    private fun initTextEditorPlugin(){
        aztec = Aztec.with(
            view!!.richTextEditor,
            view!!.sourceEditor,
            view!!.toolbar,
            this
        ).setImageGetter(
            GlideImageLoader(context = requestActivity)
        )
        aztec.visualEditor.setCalypsoMode(false)
        aztec.sourceEditor?.setCalypsoMode(false)
    }

    private fun initActivityStep(){
        // Shows the progress card and colors the second-step chip, animating it from transparent
        // at half scale to full size over 600 ms.
        activity?.findViewById<MaterialCardView>(R.id.cardProgress)?.visibility = View.VISIBLE
        activity?.findViewById<Chip>(R.id.chipSecondStep)?.apply {
            chipBackgroundColor = ContextCompat.getColorStateList(requestActivity, R.color.colorPrimary)
            setTextColor(ContextCompat.getColorStateList(requestActivity, R.color.colorOnSecondary))
            alpha = 0f
            scaleX = 0.5f
            scaleY = 0.5f
            animate().alpha(1f).scaleX(1.0f).scaleY(1.0f).setDuration(600).start()
        }
    }

    private fun navigateNext(){
        view!!.materialButtonNext.setOnClickListener{
            // Splitting on single whitespace characters counts empty tokens, so "a  b" gives 3 and
            // empty text gives 1.
            val wordCount = aztec.visualEditor.text.toString().split("\\s".toRegex()).size
            // Below 300 words the field shows the limit error and the counter turns the error
            // color; navigation does not happen.
            if(wordCount < 300){
                view!!.textInputBodyInputArticle.error = getString(R.string.articleLimitException)
                view!!.materialTvArticleWordCounter.setTextColor(ContextCompat.getColor(requestActivity, R.color.colorError))
            } else {
                val navController = findNavController()
                val action = CreateArticleContentFragmentDirections.articleCategoryDest()
                // The body is stored as HTML from the visual editor before the model is
                // serialized.
                contentData.articleContent = aztec.visualEditor.toFormattedHtml()
                val data = Gson().toJson(contentData, CreateArticleModel::class.java)
                if (data != null) {
                    // The same JSON is saved in the shared view model and handed to the category
                    // step as its argument.
                    viewModel.saveInstance(data)
                    action.setArticleData(data)
                }
                navController.navigate(action)
            }
        }
    }

    private fun getBundleData(){
        // articleData is CreateArticleModel JSON from the navigation arguments; this fragment's
        // arguments must be non-null for the cast.
        val data = CreateArticleContentFragmentArgs.fromBundle(arguments as Bundle).articleData
        val gson = Gson()
        val getData = gson.fromJson(data, CreateArticleModel::class.java)
        // Non-empty content implies getData is non-null, so the later getData!! holds.
        if(!getData?.articleContent.isNullOrEmpty()){
            aztec.visualEditor.apply {
                this.fromHtml(getData?.articleContent ?: "")
                refreshText()
            }
            contentData = getData!!
            val textLength = aztec.visualEditor.text.length
            if(textLength > 0){
                // The hint is turned off once the editor has any text.
                view!!.textInputBodyInputArticle.isHintEnabled = false
            }
            val wordCount = aztec.visualEditor.text.toString().split("\\s".toRegex()).size
            // At 300 words or more, the error is cleared and the counter returns to the normal
            // text color.
            if (wordCount >= 300){
                view!!.textInputBodyInputArticle.isErrorEnabled = false
                view!!.materialTvArticleWordCounter.setTextColor(ContextCompat.getColor(requestActivity, R.color.color_text))
            }
            // The counter shows the current count against the limit, e.g. "312/300 Kata".
            view!!.materialTvArticleWordCounter.text = "${aztec.visualEditor.text.toString().split("\\s".toRegex()).size}/300 Kata"
        }
        // Whenever the view model's saved instance emits, its JSON replaces both the editor text
        // and contentData, running the same hint, error and counter updates as above.
        viewModel.getInstance()?.observe(viewLifecycleOwner, {
            val mData = Gson().fromJson(it, CreateArticleModel::class.java)
            if(mData != null){
                aztec.visualEditor.apply {
                    this.fromHtml(mData.articleContent ?: "")
                    refreshText()
                }
                contentData = mData
                val textLength = aztec.visualEditor.text.length
                if(textLength > 0){
                    view!!.textInputBodyInputArticle.isHintEnabled = false
                }
                val wordCount = aztec.visualEditor.text.toString().split("\\s".toRegex()).size
                if (wordCount >= 300){
                    view!!.textInputBodyInputArticle.isErrorEnabled = false
                    view!!.materialTvArticleWordCounter.setTextColor(ContextCompat.getColor(requestActivity, R.color.color_text))
                }
                view!!.materialTvArticleWordCounter.text = "${aztec.visualEditor.text.toString().split("\\s".toRegex()).size}/300 Kata"
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val items = resources.getStringArray(R.array.publish_article_items)
        if(item.itemId == R.id.actionConfirm){
            context
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showDialog(){
        val navController = findNavController()
        val action = CreateArticleContentFragmentDirections.articleContentDialogDest()
        // The current editor HTML is copied into the model so the dialog receives the latest body
        // along with the other fields.
        contentData.articleContent = aztec.visualEditor.toFormattedHtml()
        action.setData(
            Gson().toJson(
                contentData,
                CreateArticleModel::class.java
            )
        )
        action.setFrom(0)
        Navigation.navigateOrNull(navController, action)
    }

    /**
     * Toolbar callbacks required by IAztecToolbarClickListener; this fragment takes no action on
     * any of them.
     */
    override fun onToolbarCollapseButtonClicked() {

    }

    override fun onToolbarExpandButtonClicked() {

    }

    override fun onToolbarFormatButtonClicked(format: ITextFormat, isKeyboardShortcut: Boolean) {

    }

    override fun onToolbarHeadingButtonClicked() {

    }

    override fun onToolbarHtmlButtonClicked() {

    }

    override fun onToolbarListButtonClicked() {

    }

    override fun onToolbarMediaButtonClicked(): Boolean {
        return false
    }
}
