/*
 * Lets the user choose a banner image and a product for the first step of a review draft, then
 * hands the draft on to the next step. On view creation it animates the first progress chip, loads
 * products into a dropdown, and restores any draft JSON held by the host activity's shared
 * CreateStateViewModel. A gallery pick goes through a crop intent; its result is decoded, stored
 * again through Utils.getImageUri and shown. The next button checks both choices, then serializes
 * reviewDataModel with Gson, navigates with it and saves the same JSON back to the shared model.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.Navigation.Companion.navigateOrNull
import com.cyvolia.parentinghubdemo.utils.components.adapter.ProductSelectionAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.CreateReviewModel
import com.cyvolia.parentinghubdemo.utils.components.models.product.ProductModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.CreateStateViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.ProductViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.utils.services.permissions.PermissionManager
import com.cyvolia.parentinghubdemo.view.ui.activity.InputReviewActivity

/**
 * Request code that onActivityResult matches to recognise the cropped banner result; results with
 * any other code are ignored.
 */
const val REQUEST_BANNER_IMAGE_REVIEW = 0

class CreateReviewImageAndProductFragment :
    Fragment(R.layout.fragment_create_review_image_and_product) {
    /**
     * A null value means no banner has been chosen, and initNextStep refuses to continue while it
     * is null.
     */
    private var bannerUri: Uri? = null
    /**
     * Replaced whole when the shared state emits a draft, and filled with the banner and product
     * only just before navigating.
     */
    private var reviewDataModel: CreateReviewModel = CreateReviewModel()

    lateinit var requestActivity: FragmentActivity
    lateinit var viewModel: CreateStateViewModel
    lateinit var productSelectionAdapter: ProductSelectionAdapter
    lateinit var productViewModel: ProductViewModel
    lateinit var permissionManager: PermissionManager

    internal var productUri: Uri? = null
    internal var selectedProduct: ProductModel? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment is detached this returns early, so none of the lateinit fields below
        // are set and no listeners are attached.
        requestActivity = activity ?: return
        // The host must be InputReviewActivity or the cast throws ClassCastException; sharing its
        // viewModel lets each step read and write the same draft JSON.
        viewModel = (activity as InputReviewActivity).viewModel
        // Scoped to this fragment, so the product list is not shared with the other steps.
        productViewModel = ViewModelProvider(this).get(ProductViewModel::class.java)
        permissionManager = PermissionManager(requestActivity)
        initActivityStep()
        initProductList()
        getDataFromState()
        view.findViewById<MaterialButton>(R.id.materialButton)
            .setOnClickListener { initNextStep() }
        view.findViewById<ImageView>(R.id.iVImageBanner).setOnClickListener {
            // The cropped result comes back through onActivityResult under
            // REQUEST_BANNER_IMAGE_REVIEW; the numeric arguments are passed through to Utils
            // unchanged.
            startActivityForResult(
                Utils.selectGalleryImageAndCrop(
                    requestActivity,
                    8,
                    5,
                    800,
                    500,
                    true
                ), REQUEST_BANNER_IMAGE_REVIEW
            )
        }
    }

    private fun getDataFromState() {
        // If getInstance returns null, nothing is observed and the form starts empty; the observer
        // stops with the view lifecycle.
        viewModel.getInstance()?.observe(viewLifecycleOwner, { models ->
            val model = Gson().fromJson(models, CreateReviewModel::class.java)
            // A draft that Gson cannot turn into a model leaves the current fields untouched.
            if (model != null) {
                reviewDataModel = model
                // The draft's product stays chosen until another one is picked.
                selectedProduct = model.product
                requireView().findViewById<MaterialTextView>(R.id.materialTVProductName)
                    .text = model.product?.name ?: getString(R.string.textProductNameDefaultValue)

                bannerUri = Uri.parse(model.bannerImage)
                productUri = model.product?.image?.let { Uri.parse(it) }
                Utils().image(requireView().findViewById(R.id.iVProductImage), "$productUri", requestActivity)
                Utils().imageRound(requireView().findViewById(R.id.iVImageBanner), "$bannerUri", requestActivity)

                // The placeholder is only hidden here, never shown again, so it stays hidden once
                // an image has appeared.
                if (productUri != null) {
                    val cImage = requireView().findViewById<View>(R.id.imagePlaceHolder)
                    cImage.visibility = View.GONE
                }

                if (bannerUri != null) {
                    val cImage = requireView().findViewById<MaterialTextView>(R.id.ctImage1)
                    cImage.visibility = View.GONE
                }
            }
        })
    }

    private fun initActivityStep() {
        // These views belong to the activity layout, not this fragment's view; the safe calls skip
        // them when they are absent.
        activity?.findViewById<MaterialCardView>(R.id.cardProgress)?.visibility = View.VISIBLE
        val chip = activity?.findViewById<Chip>(R.id.chipFirstStep)
        if (chip != null) {
            chip.setChipBackgroundColor(
                ContextCompat.getColorStateList(
                    requestActivity,
                    R.color.colorPrimary
                )
            )
            chip.setTextColor(
                ContextCompat.getColorStateList(
                    requestActivity,
                    R.color.colorOnSecondary
                )
            )
            // The chip starts transparent at half size and grows to full size and opacity over 600
            // ms.
            chip.alpha = 0f
            chip.scaleX = 0.5f
            chip.scaleY = 0.5f
            chip.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(600).start()
        }
    }

    private fun initNextStep() {
        // Both checks always run, so the banner error and the product error can appear together.
        var isFinished = true
        if (bannerUri == null) {
            val textHelper = requireView().findViewById<MaterialTextView>(R.id.helperReviewImage)
            textHelper.setTextColor(
                ContextCompat.getColorStateList(
                    requestActivity,
                    R.color.colorError
                )
            )
            textHelper.text = getString(R.string.textReviewImageError)
            isFinished = false
            // Scrolls to the top, where the banner field and its error text sit.
            requireView().findViewById<NestedScrollView>(R.id.reviewImageAndProductScroll)
                .smoothScrollTo(
                    0, 0
                )
        }

        // Whether a product was chosen is judged only by the name text, which still holds the
        // default string when no product has been picked or restored.
        if (requireView().findViewById<MaterialTextView>(R.id.materialTVProductName).text == getString(
                R.string.textProductNameDefaultValue
            )
        ) {
            val textHelper =
                requireView().findViewById<TextInputLayout>(R.id.textInputLayoutProductSelection)
            textHelper.error = getString(R.string.textProductNameError)
            isFinished = false
        }
        if (isFinished) {
            if (requireView().findViewById<MaterialTextView>(R.id.materialTVProductName).text != getString(
                    R.string.textProductNameDefaultValue
                )
            ) {
                //save in state

                reviewDataModel.bannerImage = "$bannerUri"
                reviewDataModel.product = selectedProduct
                // The draft travels to the next step as a JSON string in the reviewData navigation
                // argument.
                findNavController().navigateOrNull(    CreateReviewImageAndProductFragmentDirections.reviewContentFragmentDest().apply {
                    reviewData = Gson().toJson(reviewDataModel)
                })
                // The same JSON goes into the shared model, so getDataFromState can restore these
                // choices when the user comes back to this step.
                viewModel.saveInstance(Gson().toJson(reviewDataModel))
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BANNER_IMAGE_REVIEW) {
            // The crop activity returns the image location in the "path" extra.
            val resultUri = data?.getParcelableExtra<Uri>("path").toString()
            val mediaImage = requestActivity.contentResolver.openInputStream(resultUri.toUri())
            val options = BitmapFactory.Options()
            // Declaring the source density as DENSITY_DEFAULT (160) lets BitmapFactory scale the
            // decoded bitmap against it.
            options.inDensity = DisplayMetrics.DENSITY_DEFAULT
            val bitmap = BitmapFactory.decodeStream(mediaImage, null, options)
            //store the decoded image and keep its uri
            if (bitmap != null) {
                // If decoding yields null, bannerUri keeps its earlier value, which may still be
                // null.
                bannerUri = Utils().getImageUri(requestActivity, bitmap)
            }
            // Resets the helper text from the error colour and message that initNextStep may have
            // set.
            if (bannerUri != null) {
                val errorView = requireView().findViewById<MaterialTextView>(R.id.helperReviewImage)
                errorView.setTextColor(
                    ContextCompat.getColorStateList(
                        requestActivity,
                        R.color.color_text
                    )
                )
                errorView.text = errorView.resources?.getString(R.string.textReviewImageHelper)

                val cImage = requireView().findViewById<MaterialTextView>(R.id.ctImage1)
                cImage.visibility = View.GONE
            }
            // The banner view reloads even when no new uri was produced, showing whatever
            // bannerUri currently holds.
            Utils().imageRound(requireView().findViewById<ImageView>(R.id.iVImageBanner), "$bannerUri", requestActivity)
        }
    }

    private fun initProductList() {
        productViewModel.getProductList(getToken(requestActivity), 1, 0, "desc")
            .observe(viewLifecycleOwner, { result ->
                when (result.state) {
                    // Only a finished load fills the dropdown; every other state leaves it as it
                    // is.
                    State.DONE -> {
                        val list = result.data
                        if (list != null) {
                            // The adapter is rebuilt on each DONE emission and gets a new
                            // ArrayList copy of the result.
                            productSelectionAdapter = ProductSelectionAdapter(
                                requestActivity,
                                R.layout.item_product_selection,
                                ArrayList(list)
                            )
                            requireView().findViewById<MaterialAutoCompleteTextView>(R.id.productSelectionField)
                                .setAdapter(
                                    productSelectionAdapter
                                )
                            requireView().findViewById<MaterialAutoCompleteTextView>(R.id.productSelectionField)
                                .setOnItemClickListener { _, _, position, _ ->
                                    productUri = productSelectionAdapter.getItem(position)?.image?.let { Uri.parse(it) }
                                    Utils().image(
                                        requireView().findViewById(R.id.iVProductImage),
                                        "$productUri",
                                        requestActivity
                                    )
                                    requireView().findViewById<MaterialTextView>(R.id.materialTVProductName).text =
                                       productSelectionAdapter.getItem(position)?.name
                                    selectedProduct = productSelectionAdapter.getItem(position)
                                    // Clears the error that a failed product check in initNextStep
                                    // may have shown.
                                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutProductSelection).isErrorEnabled =
                                        false

                                    // Empties the search field; the chosen product is shown
                                    // through the name text and image instead.
                                    requireView().findViewById<MaterialAutoCompleteTextView>(R.id.productSelectionField)
                                        .setText(null)

                                    if (productUri != null) {
                                        val cImage = requireView().findViewById<View>(R.id.imagePlaceHolder)
                                        cImage.visibility = View.GONE
                                    }
                                }
                        }
                    }
                    else -> {
                    }
                }
            })
    }

    //read the stored login token of the logged in user
    private fun getToken(context: Context): String {
        // If getToken returns null, toString gives the text "null", which is then passed on as the
        // token.
        return StoreLoginToken().getToken(context).toString()
    }
}
