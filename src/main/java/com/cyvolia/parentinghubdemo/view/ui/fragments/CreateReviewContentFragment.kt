/*
 * Second step of the review input flow. It shows review content restored from navigation arguments
 * and from the hosting activity's shared view model in an Aztec rich-text editor. Tapping the
 * editor or its container opens a dialog with the current HTML. Next checks that the text is not
 * empty and then moves to the images step. Before both navigations the editor's formatted HTML is
 * copied into reviewData and sent on as JSON, so that model is the state carried between screens.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.GlideImageLoader
import com.cyvolia.parentinghubdemo.utils.components.Navigation
import com.cyvolia.parentinghubdemo.utils.components.models.CreateReviewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.CreateStateViewModel
import com.cyvolia.parentinghubdemo.view.ui.activity.InputReviewActivity

import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.source.SourceViewEditText
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

/**
 * The toolbar listener is implemented only so this fragment can be passed to Aztec.with; none of
 * its callbacks do anything.
 */
class CreateReviewContentFragment : Fragment(R.layout.fragment_create_review_content),
    IAztecToolbarClickListener {

    private lateinit var aztec: Aztec
    private lateinit var viewModel: CreateStateViewModel
    /**
     * Review being built. It is replaced by whatever the arguments or the shared state deliver,
     * and its reviewContent is overwritten with the editor HTML before each navigation.
     */
    private var reviewData: CreateReviewModel = CreateReviewModel()
    /**
     * Assigned in onViewCreated; initActivityStep and the Glide image loader both read it, so it
     * must be set before they run.
     */
    private lateinit var requestActivity: FragmentActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // With no activity attached, the return leaves onViewCreated, so none of the setup
            // below happens.
            requestActivity = activity ?: return
        } catch (ex: Exception) {
        }
        // Casts the host to InputReviewActivity, so this fragment only works inside that activity.
        viewModel = (activity as InputReviewActivity).viewModel
        // Runs after requestActivity is set because it reads colors through it. The editor must be
        // bound before getBundleData below writes into aztec.visualEditor.
        initActivityStep()
        /** Then initialize the editor plugin */
        initTextEditorPlugin()
        /* Restore the data passed in the arguments */
        getBundleData()

        // The editor and its container are not edited in place: a tap opens the content dialog
        // with the current HTML.
        requireView().findViewById<AztecText>(R.id.richTextEditor).apply {
            setOnClickListener {
                showDialog()
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.layoutContainerReview).apply {
            setOnClickListener {
                showDialog()
            }
        }

        requireView().findViewById<MaterialButton>(R.id.materialButtonNext).apply {
            setOnClickListener {
                nextStep()
            }
        }
    }

    /**
     * Marks the second step as active: it shows the progress card, recolors the step chip, and
     * fades and scales the chip from alpha 0 and half size to full over 600 ms.
     */
    private fun initActivityStep() {
        activity?.findViewById<MaterialCardView>(R.id.cardProgress)?.isVisible = true
        activity?.findViewById<Chip>(R.id.chipSecondStep)?.apply {
            chipBackgroundColor =
                ContextCompat.getColorStateList(requestActivity, R.color.colorPrimary)
            setTextColor(ContextCompat.getColorStateList(requestActivity, R.color.colorOnSecondary))

            /** Animation */
            alpha = 0F
            scaleX = 0.5f
            scaleY = 0.5f
            animate().alpha(1F).scaleX(1F).scaleY(1F).setDuration(600).start()
        }
    }

    private fun getBundleData() {
        CreateReviewContentFragmentArgs.fromBundle(
            arguments as Bundle
        ).apply {
            // Inside this apply, reviewData is the argument's JSON string, not the fragment field,
            // which is why the assignment below names this@CreateReviewContentFragment. A null
            // parse result or an empty reviewContent leaves the editor untouched.
            val requestReceivedObject = Gson().fromJson(reviewData, CreateReviewModel::class.java)
            if (requestReceivedObject != null) {
                if (!requestReceivedObject.reviewContent.isNullOrEmpty()) {
                    /** Show the received content in the editor */
                    aztec.visualEditor.apply {
                        fromHtml(requestReceivedObject.reviewContent ?: "")
                        refreshText()
                        this@CreateReviewContentFragment.reviewData = requestReceivedObject
                        // The floating hint is hidden only when the parsed HTML produced visible
                        // text.
                        if (text.isNotEmpty()) {
                            requireView().findViewById<TextInputLayout>(R.id.textInputBodyInputReview)
                                .apply {
                                    isHintEnabled = false
                                }
                        }
                    }
                }
            }
        }

        // Each emission from the shared state overwrites the editor, even after argument content
        // was shown. A null reviewContent loads empty HTML.
        viewModel.getInstance()?.observe(viewLifecycleOwner) {
            val requestReceivedObject = Gson().fromJson(it, CreateReviewModel::class.java)
            if (requestReceivedObject != null) {
                /* Show the shared state's content in the editor */
                aztec.visualEditor.apply {
                    fromHtml(requestReceivedObject.reviewContent ?: "")
                    refreshText()
                    reviewData = requestReceivedObject
                    if (text.isNotEmpty()) {
                        requireView().findViewById<TextInputLayout>(R.id.textInputBodyInputReview)
                            .apply {
                                isHintEnabled = false
                            }
                    }
                }
            }

        }

    }

    private fun nextStep() {
        if (aztec.visualEditor.text.toString().isEmpty()) {
            requireView().findViewById<TextInputLayout>(R.id.textInputBodyInputReview).error =
                getString(R.string.reviewNullException)
        } else {
            Navigation.navigateOrNull(
                findNavController(),
                CreateReviewContentFragmentDirections.actionFragmentReviewContentToFragmentReviewImages().apply {
                    // Inside the directions' apply, a bare reviewData means the navigation
                    // argument. So the fragment's model is named explicitly, updated in place, and
                    // then serialized into that argument.
                    this@CreateReviewContentFragment.reviewData.apply {
                        reviewContent = aztec.visualEditor.toFormattedHtml()
                    }
                    reviewData = Gson().toJson(this@CreateReviewContentFragment.reviewData)
                }
            )
        }

    }

    /** Text editor attacher */
    private fun initTextEditorPlugin() {
        /** Binds the editor views to Aztec and turns Calypso mode off */
        aztec = Aztec.with(
            requireView().findViewById<AztecText>(R.id.richTextEditor),
            requireView().findViewById<SourceViewEditText>(R.id.sourceEditor),
            requireView().findViewById<AztecToolbar>(R.id.toolbar),
            this
        )
            .setImageGetter(GlideImageLoader(requestActivity))
        // Calypso mode is turned off on both editors; the source editor is nullable, so it gets a
        // safe call.
        aztec.let { editor ->
            editor.visualEditor.setCalypsoMode(false)
            editor.sourceEditor?.setCalypsoMode(false)
        }
    }

    private fun showDialog() {
        Navigation.navigateOrNull(
            findNavController(),
            CreateReviewContentFragmentDirections.actionFragmentReviewContentToDialogArticleContent()
                .apply {
                    this@CreateReviewContentFragment.reviewData.apply {
                        reviewContent = aztec.visualEditor.toFormattedHtml()
                    }
                    // The dialog gets the same kind of JSON snapshot as the images step, plus from
                    // set to 1.
                    data = Gson().toJson(this@CreateReviewContentFragment.reviewData, CreateReviewModel::class.java)
                    from = 1
                }
        )
    }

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
