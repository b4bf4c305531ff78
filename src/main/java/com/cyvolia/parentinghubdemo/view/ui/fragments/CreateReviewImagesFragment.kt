/*
 * Lets the user attach gallery images to a review that is being built step by step and passed
 * between screens as JSON. The review comes in through the navigation arguments, but a copy
 * already saved in the host activity's shared CreateStateViewModel replaces it. Picked images
 * collect in reviewImageList and show in a horizontal recycler. Each pick returns through
 * onActivityResult, is appended to the list and is pushed to the adapter. Leaving by Next or by
 * back copies the list into reviewData, serializes it and saves it to the view model, and Next
 * also sends it to the preview screen.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.Navigation.Companion.navigateOrNull
import com.cyvolia.parentinghubdemo.utils.components.adapter.AddReviewImagesAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.CreateReviewModel
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ReviewImage
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.CreateStateViewModel
import com.cyvolia.parentinghubdemo.view.ui.activity.InputReviewActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CreateReviewImagesFragment : Fragment(R.layout.fragment_create_review_images) {

    /**
     * Replaced as a whole by getBundleData and by the observer, and its reviewImage is only
     * written back from reviewImageList when the screen is left.
     */
    var reviewData = CreateReviewModel()
    lateinit var addReviewImageAdapter : AddReviewImagesAdapter
    /**
     * The images that count for this screen, because nextStep and the back handler copy this list
     * into reviewData.
     */
    private var reviewImageList = ArrayList<ReviewImage>()
    private var backPressCallBack : OnBackPressedCallback? = null
    lateinit var requestActivity : FragmentActivity
    lateinit var viewModel : CreateStateViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try{
            // When the fragment has no activity, the rest of the setup is skipped.
            requestActivity = activity ?: return
        }catch (e:Exception){
        }
        // The view model is the host activity's, so state saved here is still there when the user
        // moves between steps that share this activity.
        viewModel = (activity as InputReviewActivity).viewModel
        // Must run before getBundleData, which schedules calls on the lateinit
        // addReviewImageAdapter.
        initImageRecycler()
        initActivityStep()
        getBundleData()
        handleBack()
        requireView().findViewById<ImageView>(R.id.iVAddImageCollection)
            .setOnClickListener {
                requestAddImage()
            }
        requireView().findViewById<MaterialTextView>(R.id.materialTvAddPhoto)
            .setOnClickListener {
                requestAddImage()
            }
        requireView().findViewById<MaterialButton>(R.id.materialButtonNext)
            .setOnClickListener {
                nextStep()
            }
    }

    private fun initImageRecycler(){
        val image = emptyList<ReviewImage>()
        addReviewImageAdapter = AddReviewImagesAdapter(image)
        requireView().findViewById<RecyclerView>(R.id.recyclerAddImage).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = addReviewImageAdapter
        }
    }

    private fun requestAddImage(){
        // The result comes back to onActivityResult under request code 0, which is the only code
        // it accepts.
        startActivityForResult(Utils.selectGalleryImageAndCrop(requestActivity, 5,4,
            400, 320, true), 0)
    }

    private fun initActivityStep() {
        // Shows the progress card and grows the third-step chip from half size and fully
        // transparent to full size and opaque over 600 ms.
        activity?.findViewById<MaterialCardView>(R.id.cardProgress)?.apply {
            visibility = View.VISIBLE
        }
        activity?.findViewById<Chip>(R.id.chipThirdStep)?.apply {
            chipBackgroundColor = ContextCompat.getColorStateList(requestActivity,
                R.color.colorPrimary)
            setTextColor(ContextCompat.getColorStateList(requestActivity,
                R.color.colorOnSecondary))
            alpha = 0f
            scaleX = .5f
            scaleY = .5f
            animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(600)
                .start()
        }
    }

    private fun nextStep() {
        // The apply changes reviewData itself, so the view model copy and the navigation argument
        // both carry the current image list.
        viewModel.saveInstance(Gson().toJson(reviewData.apply {
            this.reviewImage = reviewImageList.toList()
        }))
        findNavController().navigateOrNull(
            CreateReviewImagesFragmentDirections
                .actionFragmentReviewImagesToFragmentPreviewReview()
                .setReviewData(
                    Gson().toJson(
                        reviewData.apply {
                            this.reviewImage = reviewImageList.toList()
                        }
                    )
                )
        )
    }

    private fun getBundleData() {
        (arguments as Bundle).let {
            val reviewToCreateArgs = CreateReviewImagesFragmentArgs.fromBundle(it)
            val rev = Gson().fromJson(reviewToCreateArgs.reviewData, CreateReviewModel::class.java)
            // Whatever the caller sent replaces any earlier reviewData held by this fragment.
            reviewData = rev
            // The images already in the review are kept, and new picks are added after them.
            reviewImageList = ArrayList(reviewData?.reviewImage.orEmpty())

            requireView().findViewById<MaterialButton>(R.id.materialButtonNext)
                .apply {
                    // A review with no images shows "Skip", and one with at least one image shows
                    // "Next".
                    text = if ((reviewData?.reviewImage.isNullOrEmpty())) "Skip" else "Next"
                }

            // Give the recycler a moment to lay out before filling it
            MainScope().launch {
                delay(100)
                // The adapter is given the argument's images, or an empty list when there are
                // none.
                addReviewImageAdapter.notify(reviewData.reviewImage ?: emptyList())
            }
        }

        // If the view model already holds a saved review, LiveData hands it to the new observer
        // right away. That copy then overrides the argument data, which keeps images added before
        // the user moved on and came back.
        viewModel.getInstance()
            ?.observe(viewLifecycleOwner, Observer { editR ->
                val rev = Gson().fromJson(editR, CreateReviewModel::class.java)
                rev?.let{ reviewData ->
                    this.reviewData = reviewData
                    // The list is rebuilt from the saved review, so images picked earlier on this
                    // screen but not saved are dropped here.
                    reviewImageList = ArrayList(reviewData.reviewImage.orEmpty())

                    requireView().findViewById<MaterialButton>(R.id.materialButtonNext)
                        .apply {
                            text = if (reviewData.reviewImage.isNullOrEmpty()) "Skip" else "Next"
                        }

                    MainScope().launch {
                        delay(100)
                        addReviewImageAdapter.notify(
                            this@CreateReviewImagesFragment.reviewData.reviewImage ?: emptyList()
                        )
                    }
                }

            })
    }

    private fun handleBack() {
        // The callback is created enabled and is tied to viewLifecycleOwner, so it is removed
        // together with the view.
        backPressCallBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Gson().toJson(
                    reviewData.apply {
                        this.reviewImage = reviewImageList.toList()
                    }
                )?.let {
                    // The review is saved before navigating up, so the earlier step can read the
                    // current state from the same view model.
                    viewModel.saveInstance(it)
                    findNavController().navigateUp()
                }
            }
        }.also {
            it.let {
                activity?.onBackPressedDispatcher
                    ?.addCallback(viewLifecycleOwner, it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK &&
            requestCode == 0) {
            // The picker returns the image as a Uri under the "path" extra, and it is stored as a
            // string in ReviewImage.url.
            val url = data?.getParcelableExtra<Uri>("path").toString()
            ReviewImage().apply {
                this.url = url
            }.let { reviewImage ->
                reviewImageList.add(reviewImage)
                addReviewImageAdapter.apply {
                    // toList() hands the adapter a snapshot, so later additions here do not change
                    // its list until list is set again.
                    list = reviewImageList.toList()
                    notifyDataSetChanged()
                }

                requireView().findViewById<MaterialButton>(R.id.materialButtonNext)
                    .apply {
                        // After the first pick the list is no longer empty, so the label changes
                        // from "Skip" to "Next".
                        text = if (reviewImageList.isNullOrEmpty()) "Skip" else "Next"
                    }
            }
        }
    }
}
