/*
 * Shows a preview of an article being created and uploads it as a multipart request when the user
 * taps publish. onViewCreated obtains the host activity's shared CreateStateViewModel and a
 * fragment-scoped InsertArticleViewModel, then getBundleData decodes a CreateArticleModel from
 * JSON. The JSON comes from navigation arguments or, if those are empty, from the shared view
 * model. initView renders the decoded model and keeps it in dataModel, which the publish button
 * passes to publishArticle. publishArticle builds the request parts and observes the upload's
 * State, switching the button between loading and idle and leaving for NavigationHelper once it is
 * done.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.FileUtils
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.CommonsCallback
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import com.cyvolia.parentinghubdemo.utils.components.models.CreateArticleModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.CreateStateViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.InsertArticleViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.activity.InputArticleActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PreviewArticleDetailFragment : Fragment(R.layout.fragment_preview_article_detail) {

    /**
     * Host activity captured in onViewCreated; the image, chip, token and snackbar helpers all
     * need it as their Context.
     */
    lateinit var requestActivity: FragmentActivity
    lateinit var viewModel: CreateStateViewModel
    lateinit var insertArticleViewModel: InsertArticleViewModel
    /**
     * Starts empty and is replaced by each decoded model, so publishing before any data arrives
     * sends the default model.
     */
    var dataModel = CreateArticleModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment has no activity, the method returns here and neither the view models
        // nor the publish button are set up.
        requestActivity = if (isAdded && activity != null) {
            requireActivity()
        } else {
            activity ?: return
        }

        // The cast assumes the host is InputArticleActivity, whose view model holds the article
        // being edited; any other host throws ClassCastException.
        viewModel = (activity as InputArticleActivity).viewModel
        insertArticleViewModel = ViewModelProvider(this)[InsertArticleViewModel::class.java]

        getBundleData()

        requireView().findViewById<MaterialButton>(R.id.materialButtonPublish).setOnClickListener {
            this.publishArticle(dataModel,it)
        }
    }

    private fun getBundleData(){
        val arg = arguments as Bundle
        val bundle = PreviewArticleDetailFragmentArgs.fromBundle(arg)

        // Arguments are checked first. Only when articleData is null or empty does the preview
        // follow the shared view model, and then every new emission re-renders the preview. JSON
        // that decodes to null is ignored, so the views stay as they were.
        if (bundle.articleData.isNullOrEmpty()){
            viewModel.getInstance()?.observe(viewLifecycleOwner){
                val model = Gson().fromJson(it, CreateArticleModel::class.java)
                if (model != null){
                    dataModel = model
                    this.initView(model)
                }
            }
        }else{
            val model = Gson().fromJson(bundle.articleData, CreateArticleModel::class.java)
            if (model != null){
                dataModel = model
                this.initView(model)
            }
        }

    }
    private fun initView(item: CreateArticleModel){
        // Hides the activity's loading card, which stays visible until a model has been decoded.
        activity?.findViewById<MaterialCardView>(R.id.cardProgress)?.visibility = View.GONE
        Utils().imageBottomRound(requireView().findViewById<ImageView>(R.id.ivImageArticleDetail), item.articleBannerImage, requestActivity)
        requireView().findViewById<MaterialTextView>(R.id.tvJudulArtikelDetail).text = item.articleTitle
        // Falls back to the literal "Username" when no stored username is found.
        requireView().findViewById<MaterialTextView>(R.id.tvPenulisArtikelDetail).text = StoreLoginToken().getUsername(requestActivity) ?: "Username"
        // An article that has not been published yet has no creation date, so a fixed label is
        // shown.
        requireView().findViewById<MaterialTextView>(R.id.materialTvDateCreatedDetail).text = "Hari Ini"
        val body = Utils().spannableHtmlImage(
            requireView().findViewById<MaterialTextView>(R.id.tvBodyArtkelDetail),
            item.articleContent ?: "-",
            requestActivity
        )

        // The image-click callback is empty, so tapping an inline image in the preview does
        // nothing.
        Utils().setOnClickHtmlImage(body,object: CommonsCallback{
            override fun onImageClick(imageUrl: String) {
            }
        })
        requireView().findViewById<MaterialTextView>(R.id.tvBodyArtkelDetail).text = body
        // Without LinkMovementMethod the clickable spans in the body would not react to taps.
        requireView().findViewById<MaterialTextView>(R.id.tvBodyArtkelDetail).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A null chipGroup adds nothing, and the chips are appended after any chips already in the
     * group.
     */
    private fun loadTagsUi(chipGroup: ChipGroup?, currentTags: List<CategoriesModel>) {
        for (chip in currentTags) {
            if (chipGroup != null) {
                addChipToGroup(chip,chipGroup)
            }
        }
    }


    /**
     * Builds a display-only chip from CustomChipStyle, with the Raleway font and the chip text
     * color list. Clicking and checking are turned off, so the chip only shows the category name.
     */
    private fun addChipToGroup(item: CategoriesModel, chipGroup: ChipGroup) {
        val chipDrawable =
            ChipDrawable.createFromAttributes(
                requestActivity,
                null,
                0,
                R.style.CustomChipStyle
            )
        val chip = Chip(requestActivity)
        chip.setChipDrawable(chipDrawable)
        chip.setTextColor(ContextCompat.getColorStateList(requestActivity, R.color.color_chip_text))
        chip.setTextAppearanceResource(R.style.CustomChipTextStyle)

        val raleway = ResourcesCompat.getFont(requestActivity, R.font.raleway_regular)
        chip.typeface = raleway

        chip.text = item.name
        chip.isClickable = false
        chip.isCheckable = false

        chipGroup.addView(chip)

    }

    private fun publishArticle(item: CreateArticleModel, view: View){
        // Each stored image string is parsed as a Uri and resolved to a File. When an image cannot
        // be resolved, its body and part stay null, and that image is passed as null to
        // insertArticle.
        val fileBanner = FileUtils.getFile(requestActivity, Uri.parse(item.articleBannerImage))
        val fileSide = FileUtils.getFile(requestActivity, Uri.parse(item.articleSideImage))
        val fileThumbnail = FileUtils.getFile(requestActivity, Uri.parse(item.articleThumbnailImage))

        val requestFileBanner = if (fileBanner != null) {
            fileBanner.asRequestBody("image/jpeg".toMediaTypeOrNull())
        } else {
            null
        }
        val requestFileSide = if (fileSide != null) {
            fileSide.asRequestBody("image/jpeg".toMediaTypeOrNull())
        } else {
            null
        }

        val requestFileThumbnail = if (fileThumbnail != null) {
            fileThumbnail.asRequestBody("image/jpeg".toMediaTypeOrNull())
        } else {
            null
        }

        val filePartBanner = if ( requestFileBanner != null){
            // The first createFormData argument is the form field name; banner, side and thumbnail
            // go under "image", "side_image" and "thumbnail_image".
            MultipartBody.Part.createFormData("image", fileBanner?.name, requestFileBanner)
        }else{
            null
        }
        val filePartSide = if ( requestFileSide != null){
            MultipartBody.Part.createFormData("side_image", fileSide?.name, requestFileSide)
        }else{
            null
        }
        val filePartThumbnail = if ( requestFileThumbnail != null){
            MultipartBody.Part.createFormData("thumbnail_image", fileThumbnail?.name, requestFileThumbnail)
        }else{
            null
        }
        val token = getToken(requestActivity).toRequestBody("text/plain".toMediaTypeOrNull())
        val title = item.articleTitle?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }

        // Categories are joined into one text field, so ["Bayi", "Gizi"] is sent as "Bayi||Gizi".
        // A null category list leaves the part null.
        val category = item.articleCategory?.joinToString("||")?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }

        // The keyword field reuses the title, and imageAlt below reuses the description.
        val keyword = item.articleTitle?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }



        val descriptionSeo = item.articleDescription?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val body = item.articleContent?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        // Slug: the title with every whitespace character replaced by a hyphen
        val slug = item.articleTitle?.let {
            // Each whitespace character becomes its own hyphen, so "Tips  Tidur" (two spaces)
            // becomes "Tips--Tidur".
            it.replace("\\s".toRegex(), "-")
        }?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val imageAlt = item.articleDescription?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val tag = item.articleTag.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        // Every article from this screen is submitted with status "Pending".
        val status = "Pending".toRequestBody("text/plain".toMediaTypeOrNull())

        // Every tap starts a new request and adds an observer, which lives as long as the view
        // lifecycle.
        insertArticleViewModel.insertArticle(
            token,
            title,
            category,
            keyword,
            descriptionSeo,
            body,
            filePartBanner,
            filePartSide,
            filePartThumbnail,
            slug,
            imageAlt,
            tag,
            status
        ).observe(viewLifecycleOwner, Observer {
            when (it.state) {
                State.LOADING -> {
                    onRequestPublish()
                }
                // On success the button is restored, NavigationHelper is started and the input
                // activity is finished, so the user does not return to the form.
                State.DONE -> {
                    onErrorOrSuccessPublish()
                    startActivity(Intent(activity, NavigationHelper::class.java))
                    activity?.finish()
                }
                State.ERROR -> {
                    // On error the message is logged and a snackbar shows it, falling back to
                    // "Terjadi Kesalahan" when the message is null.
                    onErrorOrSuccessPublish(it.message.toString())
                    Utils().showExampleSnackBar(requestActivity,view,it.message ?: "Terjadi Kesalahan")
                }
                else -> {
                }
            }
        })
    }

    private fun getToken(context: Context): String {
        // The stored token is converted with toString() before it is sent as a plain-text part.
        return StoreLoginToken().getToken(context).toString()
    }

    /**
     * Shared by success and error paths. The message defaults to an empty string on success but is
     * still logged at error level. Re-enabling the button lets the user retry.
     */
    private fun onErrorOrSuccessPublish(error: String = ""){
        Log.e("On Error Preview", error)
        requireView().findViewById<MaterialButton>(R.id.materialButtonPublish).apply {
            text = "Publish"
            isEnabled = true
        }
        requireView().findViewById<LottieAnimationView>(R.id.dotLoading).apply {
            visibility = View.INVISIBLE
            pauseAnimation()
        }
        activity?.findViewById<ProgressBar>(R.id.ProgressBar)?.visibility = View.INVISIBLE
    }

    /**
     * Clearing the text and disabling the button blocks repeated publish taps while the dot
     * animation plays in its place. The activity's ProgressBar is hidden, as it is in
     * onErrorOrSuccessPublish.
     */
    private fun onRequestPublish(){
        requireView().findViewById<MaterialButton>(R.id.materialButtonPublish).apply {
            text = null
            isEnabled = false
        }
        requireView().findViewById<LottieAnimationView>(R.id.dotLoading).apply {
            visibility = View.VISIBLE
            playAnimation()
        }
        activity?.findViewById<ProgressBar>(R.id.ProgressBar)?.visibility = View.INVISIBLE
    }

}
