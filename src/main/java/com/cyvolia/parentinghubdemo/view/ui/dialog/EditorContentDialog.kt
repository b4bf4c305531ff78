/*
 * Setup in onActivityCreated keeps a fixed order: arguments first, since from picks both the host
 * activity and the draft class, then the editor, then its content. Hosting the dialog in an
 * activity other than the one from expects makes the cast throw ClassCastException. The toolbar's
 * navigation icon dismisses without saving, so unsaved edits are dropped; only the Save button
 * writes the draft back.
 */
package com.cyvolia.parentinghubdemo.view.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.GlideImageLoader
import com.cyvolia.parentinghubdemo.utils.components.models.CreateArticleModel
import com.cyvolia.parentinghubdemo.utils.components.models.CreateReviewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.CreateStateViewModel
import com.cyvolia.parentinghubdemo.view.ui.activity.InputArticleActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.InputReviewActivity
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.source.SourceViewEditText
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

/**
 * Full-screen editor for the content of an article (from = 0) or a review (from = 1). data is the
 * whole draft as JSON; saving puts the edited HTML into it and writes it back through the host
 * activity's CreateStateViewModel, which the content step observes.
 */
class EditorContentDialog : DialogFragment(), IAztecToolbarClickListener {
    private lateinit var aztec: Aztec
    private lateinit var viewModel: CreateStateViewModel
    /**
     * Draft JSON from the arguments; if null, Gson.fromJson returns null, so the editor opens
     * empty and saving builds a new model.
     */
    private var data: String? = null
    /**
     * 1 means review; any other value, not just 0, is treated as an article.
     */
    private var from = 0

    /**
     * The window exists by onStart, so the full-screen animation is applied here.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(
            R.style.FullDialogAnimation
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_editor_content, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireArguments throws if the dialog was shown without arguments.
        EditorContentDialogArgs.fromBundle(requireArguments()).let { args ->
            data = args.data
            from = args.from
        }
        // The draft lives in the host activity: InputReviewActivity for reviews,
        // InputArticleActivity for articles.
        viewModel = if (from == 1) (activity as InputReviewActivity).viewModel
        else (activity as InputArticleActivity).viewModel

        // Must run before showContent, which reads the lateinit aztec field and would throw if it
        // were still unset.
        initTextEditorPlugin()
        showContent()

        requireView().findViewById<MaterialToolbar>(R.id.MaterialToolbarEditorContent)
            .setNavigationOnClickListener {
                dismiss()
            }
        requireView().findViewById<MaterialButton>(R.id.materialButtonSaveContent)
            .setOnClickListener {
                saveContent()
                dismiss()
            }
    }

    private fun initTextEditorPlugin() {
        // Binds the visual editor, the HTML source editor and the formatting toolbar together,
        // with this dialog as toolbar listener and Glide loading the images shown in the text.
        aztec = Aztec.with(
            requireView().findViewById<AztecText>(R.id.richTextEditorContent),
            requireView().findViewById<SourceViewEditText>(R.id.sourceEditorContent),
            requireView().findViewById<AztecToolbar>(R.id.toolbarEditorContent),
            this
        ).setImageGetter(
            GlideImageLoader(requireActivity())
        )
        aztec.visualEditor.setCalypsoMode(false)
        // sourceEditor is nullable in Aztec, hence the safe call; the visual editor is not.
        aztec.sourceEditor?.setCalypsoMode(false)
    }

    private fun showContent() {
        val content = if (from == 1)
            Gson().fromJson(data, CreateReviewModel::class.java)?.reviewContent
        else
            Gson().fromJson(data, CreateArticleModel::class.java)?.articleContent
        // A missing draft or missing content shows an empty editor instead of failing.
        aztec.visualEditor.fromHtml(content ?: "")
    }

    private fun saveContent() {
        val html = aztec.visualEditor.toFormattedHtml()
        val json = if (from == 1)
            // Re-parses the original draft so every other field keeps its value; only the content
            // field is replaced, e.g. a draft with a title and category keeps both and gets the
            // new HTML.
            Gson().toJson((Gson().fromJson(data, CreateReviewModel::class.java) ?: CreateReviewModel()).apply {
                reviewContent = html
            })
        else
            Gson().toJson((Gson().fromJson(data, CreateArticleModel::class.java) ?: CreateArticleModel()).apply {
                articleContent = html
            })
        // Hands the updated JSON to the host activity's shared view model.
        viewModel.saveInstance(json)
    }

    /**
     * Full-screen dialog theme.
     */
    override fun getTheme() = R.style.FullDialogTheme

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
