/*
 * Sends a forgot-password request for the email address typed into the form. Each button click
 * builds a new 16-character random token with SecureRandom and passes it, together with the email
 * text, to the view model. The response is then observed and shown in a snackbar. Success shows an
 * indefinite message, and anything else shows an error with the response message.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.ForgetPasswordViewModel
import java.security.SecureRandom

class ForgotPasswordActivity : AppCompatActivity() {

    private lateinit var forgotPasswordViewModel: ForgetPasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        // Resizes the window when the soft keyboard opens instead of panning the content.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        initViewModel()

        val forgotPasswordButton = findViewById<MaterialButton>(R.id.MaterialBtnForgotPassword)
        forgotPasswordButton.setOnClickListener {
            requestForgotPassword()
        }


    }

    private fun initViewModel(){
        forgotPasswordViewModel = ViewModelProvider(this).get(ForgetPasswordViewModel::class.java)
    }

    // Builds a random string of the given length from letters and digits
    private fun randomAlphaNumericString(length: Int): String{
        // The pool holds 62 characters: 26 lowercase letters, 26 uppercase letters and 10 digits.
        // nextInt(62) picks an index from 0 to 61, each with equal chance.
        val charPool : List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val secureRandom = SecureRandom()
        return (1..length)
            .map { secureRandom.nextInt(charPool.size) }
            .map(charPool::get)
            .joinToString("")
    }

    private fun requestForgotPassword(){
        // A fresh token is made on every click, so repeated clicks each send a different token.
        val token = randomAlphaNumericString(16)
        val email = findViewById<TextInputEditText>(R.id.MaterialEtForgotPassword)
        forgotPasswordViewModel.requestForgotPassword(token, email.text.toString()).observe(this,{
            // A null response and an unsuccessful one both go to the error branch. For null, the
            // safe call makes the template show "null" as the message.
            if (it != null && it.isSuccessful){
                val utils = Utils()
                utils.showSnackBar(findViewById<ConstraintLayout>(R.id.layoutContainerForgotPassword), "Email Telah dikirim!", Snackbar.LENGTH_INDEFINITE)
            }
            else{
                val utils = Utils()
                utils.showSnackBar(findViewById<ConstraintLayout>(R.id.layoutContainerForgotPassword), "Error : ${it?.message()}")
            }
        })
    }

}
