/*
 * Runs the sign-in screen, which offers username and password login plus Facebook and Google
 * social login. onViewCreated first gets the view models and registers the Facebook callback, then
 * wires the buttons and field watchers. Password login observes loginRegisterViewModel's states,
 * switching the login button between busy and idle with onRequestLogin and onErrorOrSuccessLogin.
 * Both social flows send the provider's identity to requestLoginSocialMedia, store the returned
 * token, then call getUser, whose username picks between CompleteSocialAuthActivity and
 * NavigationHelper. Activity results from both SDKs come back through onActivityResult, and
 * getAccess holds the most recent token.
 */
package com.cyvolia.parentinghubdemo.view.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Keys
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginStatus
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.LoginRegisterViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.SignInSocialViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.activity.CompleteSocialAuthActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.ForgotPasswordActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import java.nio.charset.StandardCharsets
import kotlin.random.Random
import org.json.JSONObject

/**
 * The layout id passed to the Fragment constructor is inflated by the framework, so the view
 * already exists by the time onViewCreated runs.
 */
class SignInFragment : Fragment(R.layout.fragment_sign_in) {
    private lateinit var loginRegisterViewModel: LoginRegisterViewModel
    private lateinit var requestSignSocialViewModel: SignInSocialViewModel
    private lateinit var getUserViewModel: GetUserViewModel
    /**
     * Created in initFacebook and fed every activity result from onActivityResult; while it is
     * still null, the safe call skips forwarding.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Rebuilt on every Google button tap in googleSignIn.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Passed to startActivityForResult in googleSignIn and compared in onActivityResult to tell
     * the Google result apart from others.
     */
    private val REQUEST_CODE_GOOGLE_SIGN_IN: Int = 100

    /**
     * Set in each successful login branch from the response body's token, and stays null when the
     * body or token is missing.
     */
    var getAccess: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the listeners below, because every login path uses the view models
        // assigned here and the Facebook button relies on the callback that initFacebook
        // registers.
        initView()
        initFacebook()

        requireView().findViewById<MaterialButton>(R.id.materialBtnForgetPassword)
            ?.setOnClickListener {
                // activity?.let skips the launch when the fragment is not attached to an activity.
                activity?.let {
                    startActivity(
                        Intent(
                            it,
                            ForgotPasswordActivity::class.java
                        )
                    )
                }
            }

        requireView().findViewById<MaterialButton>(R.id.btn_login)?.setOnClickListener() {
            // Username is checked before password and each failure returns at once, so with both
            // fields empty only the username shows an error. The check counts raw characters,
            // while loginRequest trims, so a spaces-only entry passes here.
            if (requireView().findViewById<TextInputLayout>(R.id.materialEtUsername)
                    ?.editText?.text?.length == 0
            ) {
                requireView().findViewById<TextInputLayout>(R.id.materialEtUsername)
                    ?.error = "Mohon isi kolom Username"
                return@setOnClickListener
            }

            if (requireView().findViewById<TextInputLayout>(R.id.materialEtPassword)
                    ?.editText?.text?.length == 0
            ) {
                requireView().findViewById<TextInputLayout>(R.id.materialEtPassword)
                    ?.error = "Mohon isi kolom Password"
                return@setOnClickListener
            }

            loginRequest()
        }

        requireView().findViewById<MaterialButton>(R.id.materialBtnLoginFacebook)
            ?.setOnClickListener() {
                // Asks for email and public_profile; the outcome comes back through
                // onActivityResult to callbackManager and then to the onSuccess registered in
                // initFacebook.
                LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
            }

        requireView().findViewById<MaterialButton>(R.id.materialBtnLoginGoogle)
            ?.setOnClickListener() {
                googleSignIn()
            }

        // Errors are only set by the login click; this watcher clears them once the field has text
        // again, and emptying the field does not bring the error back.
        requireView().findViewById<TextInputLayout>(R.id.materialEtUsername)
            ?.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The field is looked up again on each edit instead of being captured, so the
                    // lookup runs after every keystroke.
                    val usernameField =
                        requireView().findViewById<TextInputLayout>(R.id.materialEtUsername)
                    if (usernameField?.editText?.text.toString().isNotEmpty()) {
                        usernameField?.let {
                            it.isErrorEnabled = false
                            it.isHelperTextEnabled = true
                        }
                    }
                }
            })

        // Same clearing rule as the username watcher, applied to the password field.
        requireView().findViewById<TextInputLayout>(R.id.materialEtPassword)
            ?.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    val passwordField =
                        requireView().findViewById<TextInputLayout>(R.id.materialEtPassword)
                    if (passwordField?.editText?.text.toString().isNotEmpty()) {
                        passwordField?.let {
                            it.isErrorEnabled = false
                            it.isHelperTextEnabled = true
                        }
                    }
                }
            })

    }

    /**
     * Facebook login is forced to run in a web dialog. The callback is registered on the
     * LoginManager singleton with a new CallbackManager on each call, and this fragment does
     * nothing on cancel or error, so the screen stays as it was.
     */
    private fun initFacebook() {
        callbackManager = CallbackManager.Factory.create()

        LoginManager.getInstance().apply {
            setLoginBehavior(LoginBehavior.WEB_ONLY)
        }

        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult?> {
            // A missing result or token ends the flow silently; otherwise the token is used to
            // fetch the profile.
            override fun onSuccess(loginResult: LoginResult?) {
                loginResult?.let {
                    val newToken = it.accessToken
                    newToken?.let { getUserProfile(it) }
                }


            }

            override fun onCancel() {

            }

            override fun onError(error: FacebookException?) {

            }

        })
    }

    /**
     * Builds a Graph "me" request for the given token. The callback reads each profile field as
     * null when its key is absent, takes the picture URL from picture.data.url in the raw
     * response, and sends id, email, name and picture to the social login with provider
     * "facebook". Anything thrown inside, such as a null object or a missing picture node, lands
     * in the catch and shows a retry snackbar.
     */
    private fun getUserProfile(currentAccessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(
            currentAccessToken,
            object : GraphRequest.GraphJSONObjectCallback {

                override fun onCompleted(`object`: JSONObject?, response: GraphResponse?) {
                    try {
                        val firstName = if(`object`!!.has("first_name")) `object`.getString("first_name") else null
                        val middleName = if(`object`.has("middle_name")) `object`.getString("middle_name") else null
                        val lastName = if (`object`.has("last_name")) `object`.getString("last_name") else null
                        val name = if (`object`.has("name")) `object`.getString("name") else null
                        val nameFormat = if(`object`.has("name_format")) `object`.getString("name_format") else null
                        val email = if (`object`.has("email")) `object`.getString("email") else null
                        val idToken = if (`object`.has("id")) `object`.getString("id") else null

                        val picture: JSONObject? =
                            response!!.jsonObject.getJSONObject("picture")
                        val profilePicture = picture!!.getJSONObject("data").getString("url")

                        // The first argument is Keys.socialToken() decoded from Base64 into a
                        // UTF-8 string. The Facebook id is sent in the idToken position.
                        requestSignSocialViewModel.requestLoginSocialMedia(
                            String(Base64.decode(Keys.socialToken(), Base64.DEFAULT), StandardCharsets.UTF_8),
                            idToken, email, name, profilePicture, "facebook"
                        )
                            .observe(viewLifecycleOwner, Observer { result ->
                                when (result.state) {
                                    // The token is stored before getUser is called with it, so it
                                    // stays saved even if the user lookup then fails.
                                    State.DONE -> {
                                        getAccess = result.data?.body()?.token
                                        val getToken = StoreLoginToken()
                                        getToken.setToken(requireContext(), getAccess)
                                        getUserViewModel.getUser(getAccess.toString())
                                            .observe(viewLifecycleOwner, Observer { result ->
                                                when (result.state) {
                                                    State.LOADING -> {

                                                    }
                                                    State.DONE -> {
                                                        val getFullData = result.data?.body()
                                                        val getUserdata = getFullData?.data
                                                        // A null username, or a null body or data, counts as
                                                        // an unfinished registration: status UNREGISTERED
                                                        // leads to CompleteSocialAuthActivity. The Facebook
                                                        // SDK session is logged out here, which the matching
                                                        // Google branch does not do.
                                                        if (getUserdata?.username == null) {
                                                            val storeLoginStatus = StoreLoginStatus()
                                                            storeLoginStatus.setLoggedStatus(
                                                                requireContext(),
                                                                "UNREGISTERED"
                                                            )
                                                            startActivity(Intent(requireContext(), CompleteSocialAuthActivity::class.java))
                                                            LoginManager.getInstance().logOut()
                                                            activity?.finish()
                                                        } else {
                                                            val storeLoginStatus = StoreLoginStatus()
                                                            storeLoginStatus.setLoggedStatus(
                                                                requireContext(),
                                                                "LOGGED_IN"
                                                            )
                                                            startActivity(
                                                                Intent(
                                                                    requireContext(),
                                                                    NavigationHelper::class.java
                                                                )
                                                            )
                                                            activity?.finish()
                                                        }
                                                    }
                                                    // Lookup errors appear on a snackbar anchored to the
                                                    // Facebook button; the button states are not reset
                                                    // here.
                                                    State.ERROR -> {
                                                        activity?.let {
                                                            Utils().showSnackBar(
                                                                layoutParent = requireView().findViewById(R.id.materialBtnLoginFacebook),
                                                                message = result.message.toString()
                                                            )
                                                        }
                                                    }
                                                    else -> {

                                                    }
                                                }
                                            })
                                    }
                                    // Only the outer error resets the login button. LOADING is
                                    // ignored, so the social flows never show the busy state.
                                    State.ERROR -> {
                                        onErrorOrSuccessLogin()
                                    }
                                    else -> {

                                    }
                                }
                            })
                    } catch (e: Exception) {
                        activity?.let {
                            Utils().showSnackBar(
                                requireView().findViewById(R.id.materialBtnLoginFacebook),
                                "Terjadi Kesalahan Mohon coba kembali",
                                0
                            )
                        }
                    }
                }
            })
        // Names the fields the Graph request returns, including a 300 by 300 picture, which fills
        // the keys read in onCompleted.
        val parameters = Bundle()
        parameters.putString(
            "fields",
            "first_name,middle_name,last_name,name,name_format,email,id,picture.width(300).height(300)"
        )
        request.parameters = parameters
        // Runs off the calling thread; onCompleted above receives the result.
        request.executeAsync();
    }

    /**
     * Picks each character with equal odds from 62 letters and digits; for example length 16 gives
     * 16 such characters, and a length of 0 or less gives an empty string because the range is
     * empty.
     */
    private fun randomAlphaNumericString(length: Int): String {
        val allowedChars = ('a'..'z') + ('A'..'Z')  + ('0'..'9')
        return (1..length)
            .map { Random.nextInt(0, allowedChars.size) }
            .map { allowedChars[it] }
            .joinToString("")
    }

    private fun loginRequest() {
        // A new random value for each login attempt, passed as the first argument to loginRequest.
        val csrfToken = randomAlphaNumericString(16)

        // Leading and trailing spaces are trimmed from both inputs before they are sent.
        val username = requireView().findViewById<TextInputLayout>(R.id.materialEtUsername)?.editText?.text?.trim().toString()
        val password = requireView().findViewById<TextInputLayout>(R.id.materialEtPassword)?.editText?.text?.trim().toString()

        loginRegisterViewModel.loginRequest(
            csrfToken, username, password
        )
            .observe(viewLifecycleOwner, Observer { result ->
                when (result.state) {
                    // Disables the login button while the request runs, so it cannot be tapped
                    // again.
                    State.LOADING -> {
                        onRequestLogin()
                    }
                    // The progress bar and dots are stopped, then onErrorOrSuccessLogin restores
                    // the button. LOGGED_IN and the token are stored before NavigationHelper
                    // starts and the host activity finishes.
                    State.DONE -> {
                        requireView().findViewById<ProgressBar>(R.id.ProgressBar).visibility = View.INVISIBLE
                        requireView().findViewById<LottieAnimationView>(R.id.loading_dots)
                            .pauseAnimation()
                        getAccess = result.data?.body()?.token
                        onErrorOrSuccessLogin()
                        val storeLoginStatus = StoreLoginStatus()
                        storeLoginStatus.setLoggedStatus(requireContext(),"LOGGED_IN")
                        val getToken = StoreLoginToken()
                        getToken.setToken(requireContext(), getAccess)
                        startActivity(Intent(activity, NavigationHelper::class.java))
                        activity?.finish()
                    }
                    State.ERROR -> {
                        activity?.let {
                            // The message "failed" is replaced with a fixed text about a wrong
                            // username or password; any other message is shown unchanged. In both
                            // cases the button is then reset.
                            if (result.message == "failed") {
                                Utils().showSnackBar(
                                    layoutParent = requireView().findViewById(R.id.materialEtUsername),
                                    message = "Authentikasi gagal!, Mohon cek kembali username dan password anda!"
                                )
                            } else {
                                Utils().showSnackBar(
                                    layoutParent = requireView().findViewById(R.id.materialEtUsername),
                                    message = result.message.toString()
                                )
                            }
                        }
                        onErrorOrSuccessLogin()
                    }
                    else -> {

                    }
                }

            })
    }

    private fun initView() {
        // ViewModelProvider(this) scopes these models to this fragment's ViewModelStore, not to
        // the host activity.
        loginRegisterViewModel =
            ViewModelProvider(this).get(LoginRegisterViewModel::class.java)
        requestSignSocialViewModel =
            ViewModelProvider(this).get(SignInSocialViewModel::class.java)
        getUserViewModel = ViewModelProvider(this).get(GetUserViewModel::class.java)
    }


    //Start Google SignIn
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result goes to the Facebook callbackManager first, whatever its request code; the
        // Google check below then runs independently.
        callbackManager?.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    /**
     * getResult throws ApiException when Google sign-in did not succeed, and that case is only
     * logged, with no snackbar and no change to the buttons. On success the account id, email,
     * display name and photo URL are sent with provider "google", and the flow then matches the
     * Facebook one.
     */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            requestSignSocialViewModel.requestLoginSocialMedia(
                String(Base64.decode(Keys.socialToken(), Base64.DEFAULT), StandardCharsets.UTF_8),
                account?.id, account?.email, account?.displayName, account?.photoUrl.toString(), "google"
            )
                .observe(viewLifecycleOwner, Observer { result ->
                    when (result.state) {
                        // As with Facebook, the token is saved before the user lookup runs.
                        State.DONE -> {
                            getAccess = result.data?.body()?.token
                            val getToken = StoreLoginToken()
                            getToken.setToken(requireContext(), getAccess)
                            getUserViewModel.getUser(getAccess.toString())
                                .observe(viewLifecycleOwner, Observer { result ->
                                    when (result.state) {
                                        State.LOADING -> {

                                        }
                                        State.DONE -> {
                                            val getFullData = result.data?.body()
                                            val getUserdata = getFullData?.data
                                            // A null username sends the user to
                                            // CompleteSocialAuthActivity as UNREGISTERED;
                                            // otherwise LOGGED_IN goes to NavigationHelper, and
                                            // either way the host activity finishes.
                                            if (getUserdata?.username == null) {
                                                val storeLoginStatus = StoreLoginStatus()
                                                storeLoginStatus.setLoggedStatus(requireContext(),"UNREGISTERED")
                                                startActivity(Intent(requireContext(), CompleteSocialAuthActivity::class.java))
                                                activity?.finish()
                                            } else {
                                                val storeLoginStatus = StoreLoginStatus()
                                                storeLoginStatus.setLoggedStatus(requireContext(),"LOGGED_IN")
                                                startActivity(Intent(requireContext(), NavigationHelper::class.java))
                                                activity?.finish()
                                            }
                                        }
                                        // Error snackbars for Google users are also anchored to
                                        // the Facebook button.
                                        State.ERROR -> {
                                            activity?.let {
                                                Utils().showSnackBar(
                                                    layoutParent = requireView().findViewById(R.id.materialBtnLoginFacebook),
                                                    message = result.message.toString()
                                                )
                                            }
                                        }
                                        else -> {

                                        }
                                    }

                                })
                        }

                        // Resets the login button after a failed social login.
                        State.ERROR -> {
                            onErrorOrSuccessLogin()
                        }

                        else -> {

                        }
                    }
                })
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("Error", "signInResult:failed code=" + e.statusCode)
        }
    }

    private fun googleSignIn() {

        // DEFAULT_SIGN_IN plus requestEmail makes the account carry the email used in
        // handleGoogleSignInResult.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        val signInIntent = mGoogleSignInClient?.signInIntent
        // The result returns to onActivityResult under REQUEST_CODE_GOOGLE_SIGN_IN.
        startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN)
    }

    //End Google SignIn


    fun onErrorOrSuccessLogin() {
        // Puts the screen back to idle: enables the login button with its "Login" text, hides and
        // pauses the dots, and hides the progress bar. It is called after password success and
        // error and after a failed social login.
        val materialBtn = requireView().findViewById<MaterialButton>(R.id.btn_login)
        materialBtn?.let {
            it.isEnabled = true
            it.text = "Login"
        }
        requireView().findViewById<LottieAnimationView>(R.id.loading_dots)?.let {
            it.visibility = View.INVISIBLE
        }
        requireView().findViewById<LottieAnimationView>(R.id.loading_dots)
            .pauseAnimation()
        requireView().findViewById<ProgressBar>(R.id.ProgressBar).visibility = View.INVISIBLE
    }

    private fun onRequestLogin() {
        // The opposite of onErrorOrSuccessLogin. Clearing the button text leaves room for the
        // loading dots, which start playing and become visible with the progress bar.
        val materialBtn = requireView().findViewById<MaterialButton>(R.id.btn_login)
        materialBtn?.let {
            it.isEnabled = false
            it.text = ""
        }
        requireView().findViewById<LottieAnimationView>(R.id.loading_dots)?.let {
            it.playAnimation()
        }
        requireView().findViewById<LottieAnimationView>(R.id.loading_dots)?.let {
            it.visibility = View.VISIBLE
        }
        requireView().findViewById<ProgressBar>(R.id.ProgressBar).visibility = View.VISIBLE
    }
}
