/*
 * Runs the first step of an article-creation flow, which collects a title, a short description and
 * a banner image and then passes them on as JSON. Once the activity exists, it sets up the
 * toolbar, the step chip, the text watchers, the focus helpers and the image picker, and it
 * observes the host activity's shared view model to refill the fields from a saved JSON draft. A
 * picked image comes back through onActivityResult, which decodes it once and turns it into
 * banner, side and thumbnail URIs held in fields. The Next button checks both fields and the
 * banner URI, copies them into dataModel, saves the JSON and navigates with it.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Const.Companion.setText
import com.cyvolia.parentinghubdemo.utils.commons.Const.Companion.text
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.CreateArticleModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.CreateStateViewModel
import com.cyvolia.parentinghubdemo.utils.services.permissions.PermissionManager
import com.cyvolia.parentinghubdemo.view.ui.activity.InputArticleActivity

/**
 * Request code for the gallery/crop intent; both launches use it, and onActivityResult handles
 * only results tagged with it.
 */
const val REQUEST_BANNER_IMAGE = 0
/**
 * Request code that onRequestPermissionsResult matches; it is also handed to
 * Utils.getPhotoFromGallery.
 */
const val MEDIA_BANNER_PERMISSION_REQUEST_CODE = 100

class CreateArticleTitleAndImageFragment :
    Fragment(R.layout.fragment_create_article_title_and_image) {
    /**
     * Every helper below calls requireView(), which works here because the view already exists;
     * requestActivity must be set before permissionManager and the colour lookups in
     * initActivityStep use it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // A return inside try leaves onActivityCreated entirely, so when no activity is
            // attached none of the setup below runs.
            if (activity == null) return
            requestActivity = requireActivity()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        permissionManager = PermissionManager(requestActivity)

        // The view model belongs to the host activity, so the saved draft JSON outlives this
        // fragment and is shared with later steps; the cast throws ClassCastException under any
        // other host.
        viewModel = (activity as InputArticleActivity).viewModel

        initToolbar()

        initActivityStep()

        initOnTextChange()

        textInputHelper()

        getBundleData()

        // Tapping the banner launches the intent built by Utils; its result arrives in
        // onActivityResult under REQUEST_BANNER_IMAGE.
        requireView().findViewById<ImageView>(R.id.iVImageBanner).setOnClickListener {
            startActivityForResult(
                Utils.selectGalleryImageAndCrop(
                    requestActivity,
                    16,
                    9,
                    800,
                    450,
                    true
                ), REQUEST_BANNER_IMAGE
            )
        }

        initNextDest()
    }

    private fun getBundleData() {
        // If getInstance() returns null, nothing is observed and the fields start empty; otherwise
        // each emitted JSON string is parsed and pushed into the inputs.
        viewModel.getInstance()?.observe(viewLifecycleOwner, { data ->
            val model = Gson().fromJson(data, CreateArticleModel::class.java)
            // Gson gives null for null JSON, and in that case the whole block is skipped and
            // dataModel keeps its previous value.
            model?.let {
                requireView().findViewById<TextInputLayout>(R.id.textInputArticleTitle)
                    .setText(model.articleTitle ?: "")
                requireView().findViewById<TextInputLayout>(R.id.textInputArticleShortDesc)
                    .setText(model.articleDescription ?: "")
                Utils().imageRound(
                    requireView().findViewById(R.id.iVImageBanner),
                    model.articleBannerImage,
                    requestActivity
                )

                // The draft only fills the view; uriBannerPhoto is left unchanged, and that field
                // is the one initNextDest checks.
                if (model.articleBannerImage.isNullOrEmpty().not())
                    requireView().findViewById<MaterialTextView>(R.id.ctImage1).visibility =
                        View.GONE

                // Keeping the parsed model means that fields this step does not edit are carried
                // forward in the JSON saved on Next.
                dataModel = model
            }
        })
    }

    /**
     * Runs before getBundleData fills the fields, so the chip is marked whenever the title is
     * empty at that point.
     */
    private fun initActivityStep() {
        activity?.findViewById<MaterialCardView>(R.id.cardProgress)?.visibility = View.VISIBLE

        if (requireView().findViewById<TextInputLayout>(R.id.textInputArticleTitle).text().isEmpty())
            activity?.findViewById<Chip>(R.id.chipFirstStep)
                ?.apply {
                    chipBackgroundColor =
                        ContextCompat.getColorStateList(requestActivity, R.color.colorPrimary)
                    text = 1.toString()
                    setTextColor(
                        ContextCompat.getColorStateList(
                            requestActivity, R.color.colorOnSecondary
                        )
                    )
                    // Starting from zero alpha and half scale and animating to full over 600 ms
                    // gives the chip a pop-in effect.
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

    private fun initNextDest() {
        requireView().findViewById<MaterialButton>(R.id.materialButtonNext).setOnClickListener {
            // Each empty field gets its own error independently, so both errors can show at once.
            if (requireView().findViewById<TextInputLayout>(R.id.textInputArticleTitle)?.text().isNullOrEmpty())
                requireView().findViewById<TextInputLayout>(R.id.textInputArticleTitle).error =
                    "Kolom tidak boleh kosong!"
            if (requireView().findViewById<TextInputLayout>(R.id.textInputArticleShortDesc)?.text().isNullOrEmpty()
            )
                requireView().findViewById<TextInputLayout>(R.id.textInputArticleShortDesc).error =
                    "Kolom tidak boleh kosong!"
            // The banner check comes after this text check, so the snackbar appears only once both
            // fields are filled.
            if (!requireView().findViewById<TextInputLayout>(R.id.textInputArticleTitle)?.text().isNullOrEmpty() &&
                !requireView().findViewById<TextInputLayout>(R.id.textInputArticleShortDesc)?.text().isNullOrEmpty()
            ) {
                // Only a banner picked in this fragment instance counts; the side and thumbnail
                // URIs are not checked.
                if (uriBannerPhoto == null)
                    Utils().showExampleSnackBar(
                        requestActivity,
                        it,
                        "Mohon pilih gambar artikel!"
                    )
                else {
                    dataModel.run {
                        articleTitle =
                            requireView().findViewById<TextInputLayout>(R.id.textInputArticleTitle).text()
                        articleDescription =
                            requireView().findViewById<TextInputLayout>(R.id.textInputArticleShortDesc).text()
                        articleBannerImage = uriBannerPhoto.toString()
                        // If a URI is null, Kotlin's toString on a null reference stores the text
                        // "null" in the model.
                        articleSideImage = uriSideImage.toString()
                        articleThumbnailImage = uriThumbnailImage.toString()
                    }
                    // The same JSON is both saved to the view model and passed as the navigation
                    // argument, so returning to this step and the next step see the same data.
                    Gson().toJson(dataModel, CreateArticleModel::class.java)?.let { json ->
                        viewModel.saveInstance(json)
                        findNavController().navigate(
                            CreateArticleTitleAndImageFragmentDirections.actionArticleFragmentContentDest()
                                .setArticleData(json)
                        )
                    }
                }
            }
        }
    }

    /**
     * Assigned in onActivityCreated and read later by listeners, watchers and result handlers.
     */
    private lateinit var requestActivity: FragmentActivity
    private lateinit var permissionManager: PermissionManager
    private lateinit var viewModel: CreateStateViewModel
    /**
     * Set only in onActivityResult, and stays null until an image has been picked and saved.
     */
    private var uriBannerPhoto: Uri? = null
    private var uriSideImage: Uri? = null
    private var uriThumbnailImage: Uri? = null
    /**
     * Starts as a default model and is replaced by the parsed draft when the view model emits one.
     */
    private var dataModel = CreateArticleModel()

    /**
     * Each field shows its helper text only while it has focus and clears it on blur.
     */
    private fun textInputHelper() {
        requireView().findViewById<TextInputLayout>(R.id.textInputArticleTitle).editText
            ?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                requireView().findViewById<TextInputLayout>(R.id.textInputArticleTitle).helperText =
                    "Judul untuk artikel anda"
            else requireView().findViewById<TextInputLayout>(R.id.textInputArticleTitle).helperText =
                null
        }
        requireView().findViewById<TextInputLayout>(R.id.textInputArticleShortDesc).editText
            ?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                requireView().findViewById<TextInputLayout>(R.id.textInputArticleShortDesc).helperText =
                    "Penjelasan singkat artikel untuk mempermudah mesin pencarian"
            else requireView().findViewById<TextInputLayout>(R.id.textInputArticleShortDesc).helperText =
                null
        }
    }

    /**
     * The when has only an else branch, so every item, including those routed from the toolbar
     * listener, goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Other request codes and non-OK results skip the image handling and go straight to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_BANNER_IMAGE) {
            // The cropped image location is read from the "path" extra and round-tripped through a
            // string into a Uri.
            val mData = Uri.parse(data?.getParcelableExtra<Uri>("path").toString())
            val input = requestActivity.contentResolver.openInputStream(mData)
            val options = BitmapFactory.Options()
            // Marks the source pixels as default density for BitmapFactory's scaling.
            options.inDensity = DisplayMetrics.DENSITY_DEFAULT
            // BitmapFactory returns null for an undecodable stream, which makes uriBannerPhoto
            // null below, so the placeholder stays and Next refuses.
            val decodeStream = BitmapFactory.decodeStream(input, null, options)
            // Side and thumbnail images are center-cropped copies of the banner
            val sideBitmap = Utils.scaleCenterCrop(decodeStream, 200, 150)
            // Both crops come from the one decoded bitmap, with 200 by 150 and 380 by 450 passed
            // as the target sizes.
            val thumbnailBitmap = Utils.scaleCenterCrop(decodeStream, 380, 450)

            // Each bitmap is compressed and then written out through getImageUri; the let chain
            // yields null if any step gives null, and each new pick overwrites the earlier URIs.
            uriBannerPhoto =
                decodeStream?.let { Utils().compressBitmap(it, 85) }?.let {
                    Utils().getImageUri(requestActivity,
                        it)
                }
            uriSideImage = sideBitmap?.let { Utils().compressBitmap(it, 85) }?.let {
                Utils().getImageUri(requestActivity,
                    it)
            }
            uriThumbnailImage = thumbnailBitmap?.let { Utils().compressBitmap(it, 85) }?.let {
                Utils().getImageUri(requestActivity,
                    it)
            }
            Utils().imageRound(
                requireView().findViewById(R.id.iVImageBanner),
                uriBannerPhoto?.toString(),
                requestActivity
            )
            // INVISIBLE keeps the label's layout space, unlike the GONE used when a draft is
            // restored.
            if (uriBannerPhoto != null)
                requireView().findViewById<MaterialTextView>(R.id.ctImage1).visibility =
                    View.INVISIBLE
        }
        // Called for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // True when the storage permission was denied
        var storageDenied = false
        if (requestCode == MEDIA_BANNER_PERMISSION_REQUEST_CODE)
            // The same index is used into permissions and grantResults; only
            // WRITE_EXTERNAL_STORAGE is inspected, and any other permission in the result is
            // ignored.
            grantResults.forEachIndexed { i, result ->
                when (permissions[i]) {
                    WRITE_EXTERNAL_STORAGE -> if (result == PERMISSION_DENIED) storageDenied = true
                }
            }
        // A denial shows a snackbar; otherwise getPhotoFromGallery gets a callback that launches
        // the same crop intent as the banner tap.
        if (requestCode == MEDIA_BANNER_PERMISSION_REQUEST_CODE) {
            if (storageDenied)
                Utils().showSnackBar(
                    requireView().findViewById(R.id.iVImageBanner),
                    "Mohon izinkan Storage Permission untuk menjalankan aplikasi dengan benar!"
                )
            else
                Utils.getPhotoFromGallery(
                    permissionManager,
                    requestActivity,
                    MEDIA_BANNER_PERMISSION_REQUEST_CODE,
                    requireView().findViewById(R.id.iVImageBanner),
                    this
                ) {
                    startActivityForResult(
                        Utils.selectGalleryImageAndCrop(
                            requestActivity,
                            16,
                            9,
                            800,
                            450,
                            true
                        ), REQUEST_BANNER_IMAGE
                    )
                }
        }
        // Called for every request code, including ones this fragment does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Updates the shared step chip from the title field; chipFirstStep is looked up in the
     * activity, not in this fragment's view.
     */
    private inner class TitleTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Runs after each edit and turns the chip yellow as soon as the title becomes empty.
            if (requireView().findViewById<TextInputLayout>(R.id.textInputArticleTitle).text().isEmpty())
                activity?.findViewById<Chip>(R.id.chipFirstStep)
                    ?.apply {
                        chipBackgroundColor =
                            ContextCompat.getColorStateList(requestActivity, R.color.holo_yellow)
                        setTextColor(
                            ContextCompat.getColorStateList(
                                requestActivity, R.color.colorOnSecondary
                            )
                        )
                        text = 1.toString()
                    }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any keystroke clears the error set by initNextDest, even before the field is checked
            // again.
            requireView().findViewById<TextInputLayout>(R.id.textInputArticleTitle).error = null
            // Every change that leaves text in the field replays the pop-in animation, so typing
            // five characters runs it five times.
            if (s!!.isNotEmpty())
                activity?.findViewById<Chip>(R.id.chipFirstStep)
                    ?.apply {
                        chipBackgroundColor =
                            ContextCompat.getColorStateList(requestActivity, R.color.colorPrimary)
                        text = 1.toString()
                        setTextColor(
                            ContextCompat.getColorStateList(
                                requestActivity, R.color.colorOnSecondary
                            )
                        )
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
    }

    /**
     * Mirrors TitleTextWatcher for the description but drives the same chip, so the chip shows
     * whichever field changed last; for example, clearing the description turns it yellow while
     * the title is still filled.
     */
    private inner class ShortDescTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (requireView().findViewById<TextInputLayout>(R.id.textInputArticleShortDesc).text().isEmpty())
                activity?.findViewById<Chip>(R.id.chipFirstStep)
                    ?.apply {
                        chipBackgroundColor =
                            ContextCompat.getColorStateList(requestActivity, R.color.holo_yellow)
                        setTextColor(
                            ContextCompat.getColorStateList(
                                requestActivity, R.color.colorOnSecondary
                            )
                        )
                        text = 1.toString()
                    }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            requireView().findViewById<TextInputLayout>(R.id.textInputArticleShortDesc).error = null
            if (s!!.isNotEmpty())
                activity?.findViewById<Chip>(R.id.chipFirstStep)
                    ?.apply {
                        chipBackgroundColor =
                            ContextCompat.getColorStateList(requestActivity, R.color.colorPrimary)
                        text = 1.toString()
                        setTextColor(
                            ContextCompat.getColorStateList(
                                requestActivity, R.color.colorOnSecondary
                            )
                        )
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
    }

    /**
     * A field whose editText is null gets no watcher, so its error is never cleared by typing.
     */
    private fun initOnTextChange() {
        requireView().findViewById<TextInputLayout>(R.id.textInputArticleTitle)?.editText?.addTextChangedListener(
            TitleTextWatcher()
        )
        requireView().findViewById<TextInputLayout>(R.id.textInputArticleShortDesc)?.editText?.addTextChangedListener(
            ShortDescTextWatcher()
        )
    }

    private fun initToolbar() {
        activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarCreateArticle)
            ?.apply {
                // The toolbar belongs to the activity, so this check keeps a recreated fragment
                // from inflating the menu a second time; only the instance that inflates it
                // installs the click listener.
                if (menu.size() == 0) {
                    inflateMenu(R.menu.create_article_menu)
                    setOnMenuItemClickListener {
                        onOptionsItemSelected(it)
                    }
                }
            }
    }
}
