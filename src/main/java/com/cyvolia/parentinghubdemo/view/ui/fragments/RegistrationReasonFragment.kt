/*
 * Collects the user's free-text reason as the last registration step, merges it with the
 * registration data held by the activity's shared view model, and submits it. Each
 * registrationItems value is parsed into inputData. On a click of the next button, the reason is
 * checked, copied into inputData, mapped field by field into a TRSubmitModel, and turned into a
 * JsonObject with Gson. That object is sent with the stored login token through
 * GiveAwayViewModel.registerTryAndReview. The DONE and ERROR results each open a dialog showing
 * the sent JSON, and only the DONE dialog's positive button moves on to the success screen.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Const.Companion.text
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils.Companion.validate
import com.cyvolia.parentinghubdemo.utils.commons.Utils.Companion.warn
import com.cyvolia.parentinghubdemo.utils.components.models.giveaway.TRInputModel
import com.cyvolia.parentinghubdemo.utils.components.models.giveaway.TRSubmitModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GiveAwayViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.SharedTryAndReview
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.activity.TryAndReviewRegistration

class RegistrationReasonFragment : Fragment(R.layout.fragment_registration_reason) {

    /**
     * Resolved lazily, so the host activity is first read in onViewCreated; the cast requires the
     * host to be TryAndReviewRegistration.
     */
    private val savedStateViewModel: SharedTryAndReview by lazy {
        (activity as TryAndReviewRegistration).sharedRegistrationViewModel
    }
    /**
     * Scoped to this fragment alone, unlike savedStateViewModel, which belongs to the host
     * activity.
     */
    private val giveAwayViewModel: GiveAwayViewModel by viewModels()

    /**
     * Starts as a default model, so a submit made before any registrationItems value arrives sends
     * the default fields.
     */
    private var inputData: TRInputModel = TRInputModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedStateViewModel.registrationItems.observe(
            viewLifecycleOwner,
            object : Observer<String?> {
                override fun onChanged(s: String?) {
                    // Each emission replaces the whole inputData object, so a reason set on the
                    // previous instance is lost until the next click sets it again.
                    inputData = Gson().fromJson(s, TRInputModel::class.java)
                }
            })

        // The length limits are attached to the input box here; the click handler below tests only
        // for an empty reason.
        requireView().findViewById<TextInputLayout>(R.id.boxReason)
            .validate(length = 5, maxLength = 300)

        val nextButton = requireView().findViewById<MaterialButton>(R.id.nextButton)

        nextButton.setOnClickListener {
            // Only an empty reason is rejected; the warning labels the field "Alasan".
            if (requireView().findViewById<TextInputLayout>(R.id.boxReason).text().isEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.boxReason)
                    .warn(editTextName = "Alasan")
            } else {
                inputData.reason = requireView().findViewById<TextInputLayout>(R.id.boxReason)
                    .text()

                val data = TRSubmitModel()
                // The user is sent as the Instagram value collected earlier.
                data.user = TRSubmitModel.User(
                    instagram = inputData.instagram,
                )
                // The giveaway id is sent as a string built from the numeric id.
                data.giveaway = TRSubmitModel.Giveaway(
                    id = inputData.id.toString(),
                )
                data.reason = inputData.reason
                // Copied into a mutable list because the submit model holds a mutable list, not
                // the parsed collection itself.
                data.children = inputData.childrens.toMutableList()
                // The WhatsApp number is passed as the argument to the phoneFormat string
                // resource, so the sent number follows that resource's pattern.
                data.number = getString(
                    R.string.phoneFormat,
                    inputData.whatsappNumber
                )
                data.address = inputData.address

                // Declared outside the try so it keeps its empty value when toJsonTree or
                // asJsonObject throws.
                var jsonObject = JsonObject()
                try {
                    val gson = Gson()
                    val element: JsonElement = gson.toJsonTree(data)

                    // asJsonObject succeeds only when the tree is a JSON object; otherwise the
                    // empty object above is what gets sent.
                    jsonObject = element.asJsonObject
                } catch (e: Exception) {
                }

                // Every click starts a new request and attaches a new observer to its result.
                giveAwayViewModel.registerTryAndReview(
                    StoreLoginToken().getToken(requireContext()), jsonObject
                ).observe(viewLifecycleOwner) {
                    // Any state other than DONE or ERROR, such as an in-progress state, shows
                    // nothing.
                    when (it.state) {
                        State.DONE -> {
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle("Debug Logs")
                                .setMessage(
                                    """
                                                Data            : $jsonObject
                                                Error           : False
                                                Status          : 200 
                                                Message         : -
                                            """.trimIndent()
                                )
                                .setPositiveButton("Lanjutkan") { dialog, _ ->
                                    dialog.dismiss()

                                    // Navigation happens only after the user confirms in the
                                    // dialog; closing it leaves the user on this screen.
                                    findNavController().navigate(
                                        RegistrationReasonFragmentDirections.actionReasonFragmentToFragmentTryAndReviewSuccess()
                                    )
                                }
                                .setNegativeButton("Tutup") { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .show()
                        }
                        State.ERROR -> {
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle("Debug Logs")
                                .setMessage(
                                    """
                                                Data              : $jsonObject
                                                Error             : True
                                                Error Body        : ${it.message}
                                            """.trimIndent()
                                )
                                .setPositiveButton("Tutup") { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .show()
                        }
                        else -> {}
                    }
                }
            }
        }

        // Going back discards the typed reason because it is stored in inputData only on a
        // successful next click.
        requireView().findViewById<MaterialButton>(R.id.backButton).setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
