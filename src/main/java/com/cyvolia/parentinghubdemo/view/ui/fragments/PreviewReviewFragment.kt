/*
 * Shows a read-only preview of the review being written in InputReviewActivity, then uploads it as
 * a multipart request when the user submits. onViewCreated takes the activity's shared
 * CreateStateViewModel, and getBundle seeds reviewData from the navigation argument's JSON.
 * getBundle then observes the activity state and redraws through initView on each new JSON
 * snapshot. initUser fills in the author's avatar and name on its own. On submit, onRequestPublish
 * puts the button into a loading state, uploadReview builds file and text parts from the latest
 * reviewData and sends them, and onErrorOrSuccessPublish restores the button.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.FileUtils
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.CommonsCallback
import com.cyvolia.parentinghubdemo.utils.components.adapter.ReviewImageAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.CreateReviewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.CreateStateViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.InsertReviewViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.activity.InputReviewActivity
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PreviewReviewFragment : Fragment(R.layout.fragment_preview_review) {

    lateinit var requestActivity: FragmentActivity
    lateinit var viewModel: CreateStateViewModel

    /**
     * Starts as an empty model and is replaced by the bundle copy and then by every observed
     * snapshot; uploadReview sends whatever was assigned last.
     */
    private var reviewData: CreateReviewModel = CreateReviewModel()

    lateinit var insertReviewViewModel: InsertReviewViewModel
    lateinit var userViewModel: GetUserViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The return inside try leaves onViewCreated entirely when the fragment has no activity,
        // so none of the setup below runs.
        try {
            requestActivity = activity ?: return
        }catch (e:Exception){ }

        // hide the activity's progress card
        activity?.findViewById<MaterialCardView>(R.id.cardProgress)?.visibility =
            View.GONE

        // The fragment must be hosted by InputReviewActivity, since this cast throws for any other
        // host.
        viewModel = (activity as InputReviewActivity).viewModel

        // These two are scoped to the fragment, unlike viewModel, which is shared with the
        // activity and its other screens.
        insertReviewViewModel = ViewModelProvider(this).get(InsertReviewViewModel::class.java)
        userViewModel = ViewModelProvider(this).get(GetUserViewModel::class.java)
        // Must run after viewModel is assigned, because it observes viewModel.getInstance().
        getBundle()
        initUser()
        requireView().findViewById<MaterialButton>(R.id.materialButtonSubmit)
            .setOnClickListener {
                // The submit button is disabled before the upload starts so repeated taps cannot
                // send the review twice; onErrorOrSuccessPublish re-enables it only on DONE or
                // ERROR.
                onRequestPublish()
                uploadReview()
            }
    }

    private fun initUser(){
        // Only DONE changes the UI; if the server gives no name, the username stored at login is
        // shown instead.
        userViewModel.getUser(getToken(requestActivity)).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            when(it.state){
                State.DONE -> {
                    val data = it.data?.body()?.data
                    if (data!=null){
                        Utils().imageCircle(requireView().findViewById(R.id.iVAuthorReview),data.avatarImg,requestActivity)
                        requireView().findViewById<MaterialTextView>(R.id.materialTvReviewAuthor).text = data.name?:StoreLoginToken().getUsername(requestActivity)
                    }
                }
                else -> {

                }
            }
        })
    }

    private fun initView(item: CreateReviewModel) {

        Utils().imageBottomRound(
            requireView().findViewById(R.id.iVReviewImage),
            item.bannerImage,
            requestActivity
        )

        requireView().findViewById<MaterialTextView>(R.id.materialTvReviewTitle).text =
            item.product?.name ?: ""

        // A missing body shows "-"; images embedded in the HTML are rendered into the returned
        // spannable.
        val spannable = Utils().spannableHtmlImage(
            requireView().findViewById(R.id.materialTvContentReview),
            item.reviewContent ?: "-",
            requestActivity
        )

        Utils().setOnClickHtmlImage(
            spannable,
            object : CommonsCallback {
                // Taps on images inside the review text are accepted but do nothing.
                override fun onImageClick(imageUrl: String) {}
            })

        requireView().findViewById<MaterialTextView>(R.id.materialTvContentReview).text =
            spannable
        // LinkMovementMethod is what lets clickable spans in the spannable receive taps.
        requireView().findViewById<MaterialTextView>(R.id.materialTvContentReview).movementMethod =
            LinkMovementMethod.getInstance()

        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerViewReviewImage)
        rv.setHasFixedSize(true)
        // Four columns per row, so six attached images fill one row of four and one of two.
        rv.layoutManager = GridLayoutManager(requestActivity, 4)
        rv.adapter = ReviewImageAdapter(item.reviewImage ?: listOf())

    }

    private fun getToken(context: Context): String {
        return StoreLoginToken().getToken(context).toString()
    }

    private fun getBundle() {
        // Throws if the fragment was opened without arguments; the review JSON arrives through the
        // generated navigation args.
        val bundle = arguments as Bundle
        val args = PreviewReviewFragmentArgs.fromBundle(bundle)
        val data = Gson().fromJson(args.reviewData, CreateReviewModel::class.java)

        // The null check keeps the empty default when parsing yields nothing. The bundle copy is
        // not drawn here; the screen is drawn only when the observer below delivers a value.
        if (data != null) {
            reviewData = data
        }

        // If getInstance returns null, nothing is observed, the preview stays undrawn, and the
        // upload uses the bundle data.
        viewModel.getInstance()?.observe(viewLifecycleOwner, {
            val model = Gson().fromJson(it, CreateReviewModel::class.java)
            if (model != null) {
                reviewData = model
                initView(model)
            }
        })

    }

    private fun uploadReview() {
        // filePart
        val reviewImage = mutableListOf<MultipartBody.Part?>()
        reviewData.reviewImage?.forEach {
            val str = FileUtils.getFile(requestActivity, Uri.parse(it.url))?.name
            str.toString()

            val imageFile = it.url
            val uriImageFile = Uri.parse(imageFile)

            // Every image uses the same array-style part name. Images whose URI cannot be resolved
            // to a file are dropped without notice.
            val requestBody = prepareFilePart("review_images[]", uriImageFile)
            if (requestBody != null) {
                reviewImage.add(requestBody)
            }
        }

        // When the banner cannot be resolved to a file, the cover part is null and is passed on as
        // null.
        val imageCover = FileUtils.getFile(requestActivity, Uri.parse(reviewData.bannerImage))
        val bannerImage = imageCover?.let {
            MultipartBody.Part.createFormData("cover_img", it.name,
                it.asRequestBody("image/jpeg".toMediaTypeOrNull()))
        }

        // textPart
        val token = getToken(requestActivity).toRequestBody("text/plain".toMediaTypeOrNull())
        val content = reviewData.reviewContent?.toRequestBody("text/plain".toMediaTypeOrNull())
        // The numeric product id is sent as text; for example, 42 becomes "42". Content and
        // product parts stay null when missing.
        val idProduct = reviewData.product?.id?.let {
            it.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }

        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed. Each tap
        // starts a new request with its own observer.
        insertReviewViewModel.insertReview(
            bannerImage,
            reviewImage.toList(),
            token,
            content,
            idProduct
        ).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // Loading and other states are ignored here; the loading UI was already shown by
            // onRequestPublish.
            when (it.state) {
                // The button is restored before the activity is finished, so the UI is consistent
                // even if finishing is delayed.
                State.DONE -> {
                    onErrorOrSuccessPublish()
                    //success
                    activity?.finish()
                }
                // Shows the server message when present, otherwise a fixed fallback text. The user
                // stays on the preview and can publish again.
                State.ERROR -> {
                    onErrorOrSuccessPublish()
                    //failed
                    Utils().showSnackBar(
                        requireView().findViewById(R.id.iVAuthorReview),
                        it.message ?: "Terjadi Kesalahan"
                    )
                }
                else -> {}
            }
        })

    }

    /**
     * Returns null when the URI cannot be resolved to a file. Every file part is labelled
     * image/jpeg, whatever its real format.
     */
    private fun prepareFilePart(partName: String, fileUri: Uri): MultipartBody.Part? {
        // use the FileUtils to get the actual file by uri
        val file: File? = FileUtils.getFile(requestActivity, fileUri)

        // create RequestBody instance from file
        val requestFile = file?.let {
            it.asRequestBody("image/jpeg".toMediaTypeOrNull())
        }
        // MultipartBody.Part is used to send also the actual file name
        return requestFile?.let { MultipartBody.Part.createFormData(partName, file?.name, it) }
    }

    /**
     * Undoes onRequestPublish: the button label and tap handling return, and the dot animation is
     * hidden and paused.
     */
    private fun onErrorOrSuccessPublish() {
        with(requireView().findViewById<MaterialButton>(R.id.materialButtonSubmit)) {
            isEnabled = true
            text = "Publish"
        }
        with(requireView().findViewById<LottieAnimationView>(R.id.dotLoading)) {
            visibility = View.INVISIBLE
            pauseAnimation()
        }
        activity?.findViewById<ProgressBar>(R.id.ProgressBar)?.visibility = View.INVISIBLE
    }

    private fun onRequestPublish() {
        with(requireView().findViewById<MaterialButton>(R.id.materialButtonSubmit)) {
            isEnabled = false
            // The label is cleared so that only the Lottie dots show on the button while the
            // request runs. The activity's ProgressBar is hidden here and in
            // onErrorOrSuccessPublish, so the dots are the only loading indicator.
            text = null
        }
        with(requireView().findViewById<LottieAnimationView>(R.id.dotLoading)) {
            visibility = View.VISIBLE
            playAnimation()
        }
        activity?.findViewById<ProgressBar>(R.id.ProgressBar)?.visibility = View.INVISIBLE
    }

}
