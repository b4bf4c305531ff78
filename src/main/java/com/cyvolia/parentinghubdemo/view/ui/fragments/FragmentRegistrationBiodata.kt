/*
 * Collects a user's biodata as the first step of a giveaway registration hosted by
 * TryAndReviewRegistration. On view creation it fetches the logged-in user by the stored token and
 * username, fills the username and email boxes, attaches validators to the editable boxes and
 * wires the two buttons. Pressing next checks the fields in a fixed order. When all pass, it
 * serializes them with the giveaway id to JSON in the view model shared with the host activity and
 * navigates to the kids biodata step.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Const.Companion.setText
import com.cyvolia.parentinghubdemo.utils.commons.Const.Companion.text
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.commons.Utils.Companion.validate
import com.cyvolia.parentinghubdemo.utils.commons.Utils.Companion.warn
import com.cyvolia.parentinghubdemo.utils.components.models.giveaway.TRInputModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.SharedTryAndReview
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.activity.TryAndReviewRegistration

class FragmentRegistrationBiodata : Fragment(R.layout.fragment_registration_biodata) {
    private val userViewModel by viewModels<GetUserViewModel>()
    /**
     * Lazy, so the cast to TryAndReviewRegistration runs only on first use from a click, not at
     * construction; hosting this fragment in any other activity makes the cast throw.
     */
    private val savedStateViewModel: SharedTryAndReview by lazy {
        (activity as TryAndReviewRegistration).sharedRegistrationViewModel
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resizes the window when the soft keyboard opens, so the lower fields can stay reachable
        // instead of being covered.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val giveawayId = (activity as TryAndReviewRegistration).args.giveawayId
        val token = StoreLoginToken().getToken(requireContext())
        // Observed with the view lifecycle, so updates stop when the view is destroyed; only DONE
        // is handled, and any other state leaves both boxes unchanged.
        userViewModel.getUserByUsername(token, StoreLoginToken().getUsername(requireContext())).observe(viewLifecycleOwner) {
            when (it.state) {
                State.DONE -> {
                    it.data?.let { userData ->
                        requireView().findViewById<TextInputLayout>(R.id.boxUsername).setText(userData.username ?: "-")
                        requireView().findViewById<TextInputLayout>(R.id.boxEmail).setText(userData.email ?: "-")
                    }
                }
                else -> {}
            }
        }

        requireView().findViewById<MaterialButton>(R.id.nextButton).setOnClickListener {
            // True when any field still shows a validation error
            val useValidation: Boolean = requireView().findViewById<TextInputLayout>(R.id.boxName).isErrorEnabled ||
                    requireView().findViewById<TextInputLayout>(R.id.boxUsernameIG).isErrorEnabled ||
                    requireView().findViewById<TextInputLayout>(R.id.boxAddress).isErrorEnabled ||
                    requireView().findViewById<TextInputLayout>(R.id.boxWhatsAppNumber).isErrorEnabled

            // Branches are tried top to bottom and only the first match runs: with both name and
            // address empty, only the name box is warned, and the address is flagged on the next
            // press.
            when {
                requireView().findViewById<TextInputLayout>(R.id.boxName).text().isEmpty() -> {
                    requireView().findViewById<TextInputLayout>(R.id.boxName).warn("Nama")
                }
                requireView().findViewById<TextInputLayout>(R.id.boxUsernameIG).text().isEmpty() -> {
                    requireView().findViewById<TextInputLayout>(R.id.boxUsernameIG).warn("Instagram")
                }
                requireView().findViewById<TextInputLayout>(R.id.boxAddress).text().isEmpty() -> {
                    requireView().findViewById<TextInputLayout>(R.id.boxAddress).warn("Alamat")
                }
                requireView().findViewById<TextInputLayout>(R.id.boxWhatsAppNumber).text().isEmpty() -> {
                    requireView().findViewById<TextInputLayout>(R.id.boxWhatsAppNumber).warn("Nomor Whatsapp")
                }
                // Reached only when every field is non-empty but a validator still has its error
                // shown, which is the flag read before this when.
                useValidation -> {
                    Utils().showSnackBar(
                        view,
                        "Mohon isi setiap kolom dengan benar!",
                    )
                }
                else -> {
                    // Username and email are read back from their boxes, so they hold whatever the
                    // user fetch wrote there, or stay empty if it never finished with DONE.
                    savedStateViewModel.saveInstance(Gson().toJson(TRInputModel().apply {
                        this.id = giveawayId
                        this.name = requireView().findViewById<TextInputLayout>(R.id.boxName).text()
                        this.username = requireView().findViewById<TextInputLayout>(R.id.boxUsername).text()
                        this.email = requireView().findViewById<TextInputLayout>(R.id.boxEmail).text()
                        this.instagram = requireView().findViewById<TextInputLayout>(R.id.boxUsernameIG).text()
                        this.address = requireView().findViewById<TextInputLayout>(R.id.boxAddress).text()
                        this.whatsappNumber = requireView().findViewById<TextInputLayout>(R.id.boxWhatsAppNumber).text()
                    }))

                    // Runs after saveInstance, so the JSON is already in the shared view model
                    // before the next destination is shown.
                    findNavController().navigate(FragmentRegistrationBiodataDirections.actionBiodataFragmentToKidsBiodataFragment())

                    savedStateViewModel.registrationItems.observe(viewLifecycleOwner, {})
                }
            }
        }

        // Hands back navigation to the activity, which pops this step the same way as the system
        // back key.
        requireView().findViewById<MaterialButton>(R.id.backButton).setOnClickListener {
            activity?.onBackPressed()
        }

        // Passes the string resource usernameIGInfo to validate, with no length bounds or input
        // type.
        requireView().findViewById<TextInputLayout>(R.id.boxUsernameIG)?.validate(
            requireContext().resources.getString(R.string.usernameIGInfo)
        )

        // Gives validate a range of 10 to 12 and the phone input type, so the box uses a phone
        // keyboard.
        requireView().findViewById<TextInputLayout>(R.id.boxWhatsAppNumber).validate(
            max = 12,
            min = 10,
            inputType = InputType.TYPE_CLASS_PHONE
        )
        // The name box is given a range of 2 to 100, and the address box below a range of 5 to
        // 300.
        requireView().findViewById<TextInputLayout>(R.id.boxName).validate(
            max = 100,
            min = 2,
        )
        requireView().findViewById<TextInputLayout>(R.id.boxAddress).validate(
            max = 300,
            min = 5,
        )
    }
}
