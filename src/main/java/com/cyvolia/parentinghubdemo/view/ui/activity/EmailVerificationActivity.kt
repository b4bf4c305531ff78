/*
 * Keeps the user on an email-verification screen until the user query reports the account as
 * active. It reads the stored login token and the address passed as the "EMAIL" extra, then
 * observes the user data. onResume and onRestart ask the view model to refresh, and a DONE result
 * with status "Aktif" opens NavigationHelper and finishes this screen. A resend is allowed only
 * while isResended is false. A successful resend sets the flag and starts a 30-second countdown,
 * and the flag is cleared when the countdown finishes.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.ResendEmailViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State

class EmailVerificationActivity : AppCompatActivity() {

    /**
     * Token text sent with both the user query and the resend request.
     */
    private var getAccess = ""
    private var email = ""
    private var isResended = false
    private lateinit var userDataViewModel : GetUserViewModel
    private lateinit var resendEmailViewModel: ResendEmailViewModel
    private lateinit var countDownTimer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_verification)
        userDataViewModel = ViewModelProvider(this).get(GetUserViewModel::class.java)
        resendEmailViewModel = ViewModelProvider(this).get(ResendEmailViewModel::class.java)

        val storeLoginToken = StoreLoginToken()
        // Calling toString() on a null token gives the text "null" rather than throwing.
        getAccess = storeLoginToken.getToken(applicationContext).toString()

        // With no EMAIL extra, the null result becomes the text "null", which then appears in the
        // info line and is sent with resend requests.
        email = intent?.getStringExtra("EMAIL").toString()

        val emailInfo = findViewById<MaterialTextView>(R.id.materialTvEmailAddressInfo)
        emailInfo.text = "Mohon cek email yang telah kami kirimkan ke akun $email"

        // The observer is registered once here. Later refreshes from onResume and onRestart
        // deliver new results to it, so the status is checked again each time the user returns to
        // this screen.
        checkVerifiedStatus()

        val btnCheckEmail = findViewById<MaterialButton>(R.id.materialButtonCheckEmail)
        btnCheckEmail.setOnClickListener {
            val intent = packageManager.getLaunchIntentForPackage("com.google.android.gm")
            startActivity(intent)
        }

        val resendEmailVerification = findViewById<MaterialTextView>(R.id.materialButtonResendEmail)
        resendEmailVerification.setOnClickListener {
            // Clicks are ignored while isResended is true. A successful resend sets it, and the
            // countdown's onFinish clears it.
            if (!isResended) requestResendEmail()
        }

    }

    /**
     * Ticks every 1000 ms over 30000 ms. The label shows whole seconds by integer division, e.g.
     * 29500 ms left gives 29500 / 1000 = 29. onFinish restores the label and reopens resending.
     */
    private fun startCountDown(){
        countDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onFinish() {
                isResended = false
                findViewById<MaterialTextView>(R.id.materialButtonResendEmail).text = "Resend Email"
            }
            override fun onTick(millisUntilFinished: Long) {
                findViewById<MaterialTextView>(R.id.materialButtonResendEmail).text = (millisUntilFinished / 1000).toString()+" Detik"
            }
        }.start()
    }

    private fun requestResendEmail(){
        // The observer is bound to this activity's lifecycle, so results stop arriving once it is
        // destroyed.
        resendEmailViewModel.requestResendEmailForRefresh(getAccess, email).observe(this,{
            // A null response (the request failed) is reported as an error too.
            if (it?.isSuccessful == true){
                isResended = true
                startCountDown()
                val utils = Utils()
                utils.showSnackBar(findViewById<MaterialButton>(R.id.materialButtonCheckEmail).rootView, "Email telah dikirim", Snackbar.LENGTH_LONG)
            }
            else {
                // A failed resend leaves the flag false, so the user can retry at once without
                // waiting for a countdown.
                isResended = false
                val utils = Utils()
                utils.showSnackBar(findViewById<MaterialButton>(R.id.materialButtonCheckEmail).rootView, "Error : ${it?.body()?.message ?: "Terjadi kesalahan"}")
            }
        })
    }

    private fun checkVerifiedStatus(){
        userDataViewModel.getUser(getAccess).observe(this, {
            // Only DONE and ERROR act here. Any other state leaves the screen unchanged.
            when(it.state){
                State.DONE -> {
                    // A missing body or any status other than "Aktif" keeps the user on this
                    // screen until a later refresh.
                    if (it.data?.body()?.data?.status == "Aktif"){
                        startActivity(Intent(applicationContext, NavigationHelper::class.java))
                        finish()
                    }
                }
                State.ERROR -> {
                    val utils = Utils()
                    utils.showSnackBar(findViewById<MaterialButton>(R.id.materialButtonCheckEmail).rootView,"Couldn't Retrieve Status")
                }
                else -> {}
            }
        })
    }

    override fun onRestart() {
        super.onRestart()
        // Both restart and resume trigger a refresh. The result reaches the observer registered in
        // checkVerifiedStatus.
        userDataViewModel.refreshUsers()
    }

    override fun onResume() {
        super.onResume()
        userDataViewModel.refreshUsers()
    }

}
