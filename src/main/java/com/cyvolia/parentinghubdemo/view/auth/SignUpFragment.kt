/*
 * Runs a sign-up form. It fills a gender dropdown from a string array and attaches text watchers
 * that clear or set field errors as the user types. On the continue button it checks the fields in
 * a fixed order and stops at the first failure. When every check passes it shows the progress bar,
 * hides the keyboard and calls requestRegister, which reads the fields again and observes the view
 * model's register result. That result either stores the login data and offers an
 * email-verification dialog, or shows an error snackbar.
 */
package com.cyvolia.parentinghubdemo.view.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginStatus
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.SocialAuthResponse
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.LoginRegisterViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.activity.EmailVerificationActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import retrofit2.Response

class SignUpFragment : Fragment(R.layout.fragment_sign_up) {
    /**
     * Assigned in onActivityCreated before the click listener is attached, and requestRegister is
     * reached only through that listener, so it is initialised before any use.
     */
    private lateinit var loginAndRegisterViewModel: LoginRegisterViewModel

    /**
     * Runs after the fragment's view exists, so every requireView() call below can find the form
     * widgets; requireView() throws if the view has been destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // ViewModelProvider(this) scopes the view model to this fragment rather than to its
        // activity, so it is not shared with other fragments of that activity.
        loginAndRegisterViewModel =
            ViewModelProvider(this).get(LoginRegisterViewModel::class.java)

        bindGenderSelection()
        textValidator()
        // The progress bar starts hidden and is made visible only once every check in the click
        // handler has passed.
        requireView().findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.INVISIBLE
        requireView().findViewById<MaterialButton>(R.id.materialBtnLanjutReg)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If the layout or its EditText were missing, the safe-call chain yields null and
                // toString() turns it into the four-letter text "null", which is not empty.
                val fullname = requireView().findViewById<TextInputLayout>(R.id.materialEtFullnameReg)?.editText?.text.toString()
                val username = requireView().findViewById<TextInputLayout>(R.id.materialEtUsernameReg)?.editText?.text.toString()
                val email = requireView().findViewById<TextInputLayout>(R.id.materialEtEmailReg)?.editText?.text.toString()
                val gender = requireView().findViewById<TextInputLayout>(R.id.materialEtGenderReg)?.editText?.text.toString()
                val password = requireView().findViewById<TextInputLayout>(R.id.materialEtPasswordReg)?.editText?.text.toString()
                val confirmPassword = requireView().findViewById<TextInputLayout>(R.id.materialEtConfirmPasswordReg)?.editText?.text.toString()
                // Loaded so the typed gender can be compared with the dropdown items, since an
                // AutoCompleteTextView also accepts free text.
                val genders = resources.getStringArray(R.array.kidsGender)
                // The checks form one else-if chain, so each click flags only the first failing
                // field; with an empty username and a short password, only the username field gets
                // an error.
                if (fullname.isEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtFullnameReg)?.error = "Mohon isi kolom Username"
                } else if (username.isEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtUsernameReg)?.error = "Mohon isi kolom Username"
                } else if (email.isEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtEmailReg)?.error = "Mohon isi kolom Email"
                } else if (gender.isEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtGenderReg)?.error = "Mohon pilih jenis kelamin yang tertera"
                } else if (password.isEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtPasswordReg)?.error = "Mohon isi kolom Password"
                } else if(password.length < 6) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtPasswordReg)?.error = "Password harus terdiri dari 6 karakter"
                } else if(confirmPassword.length < 6) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtConfirmPasswordReg)?.error = "Password harus terdiri dari 6 karakter"
                } else if (confirmPassword.isEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtConfirmPasswordReg)?.error = "Mohon isi kolom verifikasi Password"
                } else if(password != confirmPassword) {
                    Utils().showSnackBar(requireView().findViewById<TextInputLayout>(R.id.materialEtConfirmPasswordReg), "Verifikasi Password Gagal, Mohon Cek Kembali Password Anda!", 0)
                } else if (isValidEmail(email)) {
                    // Array.contains compares with equals, so the typed text must match a dropdown
                    // item exactly, including letter case.
                    if(genders.contains(gender)) {
                        requireView().findViewById<ProgressBar>(R.id.progressbar)?.visibility =
                            View.VISIBLE
                        // currentFocus is null when no view has focus, and then the
                        // keyboard-hiding step is skipped.
                        val view = activity?.currentFocus

                        if (view != null) {
                            val imm =
                                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                            imm?.hideSoftInputFromWindow(view.windowToken, 0)

                        }
                        // requestRegister reads the fields again itself instead of receiving the
                        // values checked above.
                        requestRegister()
                    } else {
                        requireView().findViewById<TextInputLayout>(R.id.materialEtGenderReg)?.error =
                            "Mohon pilih jenis kelamin sesuai dengan pilihan yang tertera"
                    }
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtEmailReg)?.error = "Penulisan Email tidak Valid"
                }
            }
        })
    }

    /**
     * Uses the same kidsGender array as the click check, so every dropdown choice passes that
     * check. If the gender EditText is not an AutoCompleteTextView, the cast gives null and no
     * adapter is set.
     */
    private fun bindGenderSelection() {
        val kidsGenderArray = resources.getStringArray(R.array.kidsGender)
        val adapterGender = ArrayAdapter(
            requireContext(),
            R.layout.support_simple_spinner_dropdown_item,
            kidsGenderArray
        )
        (requireView().findViewById<TextInputLayout>(R.id.materialEtGenderReg).editText as? AutoCompleteTextView)?.setAdapter(
            adapterGender
        )

    }

    /**
     * Sends full name, username, email, gender and password; the confirmation field is not sent.
     * The observer is bound to viewLifecycleOwner, so LiveData stops delivering to it once the
     * fragment's view is destroyed.
     */
    private fun requestRegister() {
        val fullname = requireView().findViewById<TextInputLayout>(R.id.materialEtFullnameReg)?.editText?.text.toString()
        val username = requireView().findViewById<TextInputLayout>(R.id.materialEtUsernameReg)?.editText?.text.toString()
        val email = requireView().findViewById<TextInputLayout>(R.id.materialEtEmailReg)?.editText?.text.toString()
        val gender = requireView().findViewById<TextInputLayout>(R.id.materialEtGenderReg)?.editText?.text.toString()
        val password = requireView().findViewById<TextInputLayout>(R.id.materialEtPasswordReg)?.editText?.text.toString()
        loginAndRegisterViewModel.registerRequest(fullname, username, email, gender, password).observe(viewLifecycleOwner, object : Observer<Resource<Response<SocialAuthResponse>>> {
            override fun onChanged(resource: Resource<Response<SocialAuthResponse>>) {
                // States other than DONE and ERROR reach the empty else branch and change nothing
                // on screen.
                when(resource.state) {
                    State.DONE -> {
                        activity?.let {
                            // In Retrofit, body() is null for an unsuccessful HTTP response, so
                            // the token passed here can be null.
                            StoreLoginToken().setToken(it, resource.data?.body()?.token)
                            // The token and the logged-in status are saved before the dialog
                            // appears, so they are stored whichever button the user picks.
                            StoreLoginStatus().setLoggedStatus(it, "LOGGED_IN")
                            val startIntent = Intent(it, NavigationHelper::class.java)
                            // The dialog cannot be cancelled, so the user must pick a button. The
                            // positive button opens email verification with the email under the
                            // "EMAIL" extra, read again from the field, and leaves the hosting
                            // activity open.
                            MaterialAlertDialogBuilder(it, R.style.CustomMaterialDialogCenteredTitle)
                                .setTitle("Informasi")
                                .setMessage("Verifikasi email telah dikirim, mohon cek email anda")
                                .setCancelable(false)
                                .setPositiveButton("Verifikasi") { dialog, which ->
                                    startActivity(Intent(it, EmailVerificationActivity::class.java).putExtra("EMAIL", requireView().findViewById<TextInputLayout>(R.id.materialEtEmailReg)?.editText?.text.toString() ))
                                    dialog.dismiss()
                                }
                                .setNegativeButton("Nanti") { dialog, which ->
                                    startActivity(startIntent)
                                    // Finishing the hosting activity after starting navigation
                                    // means Back does not return to the sign-up screen.
                                    it.finish()
                                    dialog.dismiss()
                                }
                                .show()
                        }
                    }
                    State.ERROR -> {
                        activity?.let {
                            // The snackbar is anchored to the full-name field. A null message
                            // becomes the text "null" through toString().
                            Utils().showSnackBar(
                                requireView().findViewById<TextInputLayout>(R.id.materialEtFullnameReg),
                                resource.message.toString()
                            )
                        }
                    }
                    else -> {

                    }
                }
            }
        })

    }

    /**
     * Attaches one watcher per field, and only afterTextChanged does any work. Non-empty text
     * disables the error, so an error set by the click handler disappears once the user types in
     * that field.
     */
    private fun textValidator() {
        requireView().findViewById<TextInputLayout>(R.id.materialEtFullnameReg)?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val fullNameText = requireView().findViewById<TextInputLayout>(R.id.materialEtFullnameReg)?.editText?.text.toString()
                if (fullNameText.isNotEmpty()) {
                    // Turning error display off removes the message shown below the field; helper
                    // text is then enabled in its place.
                    requireView().findViewById<TextInputLayout>(R.id.materialEtFullnameReg)?.isErrorEnabled = false
                    requireView().findViewById<TextInputLayout>(R.id.materialEtFullnameReg)?.isHelperTextEnabled = true
                }
            }

        })
        requireView().findViewById<TextInputLayout>(R.id.materialEtUsernameReg)?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val usernameText = requireView().findViewById<TextInputLayout>(R.id.materialEtUsernameReg)?.editText?.text.toString()
                if (usernameText.isNotEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtUsernameReg)?.isErrorEnabled = false
                    requireView().findViewById<TextInputLayout>(R.id.materialEtUsernameReg)?.isHelperTextEnabled = true
                }
                // Runs on every edit, after the non-empty step: "ab c" shows the space error,
                // while "abc" turns errors off, clearing any earlier error on the field too.
                if (usernameText.contains(" ")) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtUsernameReg)?.isErrorEnabled = true
                    requireView().findViewById<TextInputLayout>(R.id.materialEtUsernameReg)?.error = "Kolom tidak boleh mengandung Spasi"
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtUsernameReg)?.isErrorEnabled = false
                }
            }

        })
        requireView().findViewById<TextInputLayout>(R.id.materialEtEmailReg)?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val emailText = requireView().findViewById<TextInputLayout>(R.id.materialEtEmailReg)?.editText?.text.toString()
                if (emailText.isNotEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtEmailReg)?.isErrorEnabled = false
                    requireView().findViewById<TextInputLayout>(R.id.materialEtEmailReg)?.isHelperTextEnabled = true
                }
                // Same rule as for the username: any space shows an error, and text without spaces
                // disables error display.
                if (emailText.contains(" ")) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtEmailReg)?.isErrorEnabled = true
                    requireView().findViewById<TextInputLayout>(R.id.materialEtEmailReg)?.error = "Kolom tidak boleh mengandung Spasi"
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtEmailReg)?.isErrorEnabled = false
                }
            }

        })
        requireView().findViewById<TextInputLayout>(R.id.materialEtPasswordReg)?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only clears the error when there is text; the six-character minimum is checked only
            // in the click handler.
            override fun afterTextChanged(s: Editable?) {
                val passwordText = requireView().findViewById<TextInputLayout>(R.id.materialEtPasswordReg)?.editText?.text.toString()
                if (passwordText.isNotEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtPasswordReg)?.isErrorEnabled = false
                    requireView().findViewById<TextInputLayout>(R.id.materialEtPasswordReg)?.isHelperTextEnabled = true
                }
            }

        })
        requireView().findViewById<TextInputLayout>(R.id.materialEtConfirmPasswordReg)?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Same clearing rule as the password field; whether the two passwords match is
                // checked only on click.
                val confirmPasswordText = requireView().findViewById<TextInputLayout>(R.id.materialEtConfirmPasswordReg)?.editText?.text.toString()
                if (confirmPasswordText.isNotEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.materialEtConfirmPasswordReg)?.isErrorEnabled = false
                    requireView().findViewById<TextInputLayout>(R.id.materialEtConfirmPasswordReg)?.isHelperTextEnabled = true
                }
            }

        })
    }

    private fun isValidEmail(email: String): Boolean {
        return if (TextUtils.isEmpty(email)) {
            false
        } else {
            android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }
}
