package com.cyvolia.parentinghubdemo.auth

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.widget.Button
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginStatus
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.view.ui.activity.CompleteSocialAuthActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.ForgotPasswordActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.MainActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.Executor

/** Sign in with a password, Google or Facebook, and the forgotten password. */
class SignInTest : AuthTestBase() {

    private fun status() = StoreLoginStatus().getLoggedStatus(context)
    private fun token() = StoreLoginToken().getToken(context)

    @Test
    fun signInStoresTheTokenAndOpensTheApp() {
        val host = launch(MainActivity::class.java)
        host.type(R.id.materialEtUsername, "budi")
        host.type(R.id.materialEtPassword, "budi12345")
        host.tap(R.id.btn_login)
        waitFor("the main shell") { peekStartedClass() == NavigationHelper::class.java.name }
        assertEquals("LOGGED_IN", status())
        assertEquals(server.state.userByName("budi")!!.id, server.state.tokens[token()])
        assertTrue(host.isFinishing)
    }

    @Test
    fun emptyFieldsAndAWrongPasswordKeepTheUserHere() {
        val host = launch(MainActivity::class.java)
        host.tap(R.id.btn_login)
        assertEquals("Mohon isi kolom Username", host.errorOf(R.id.materialEtUsername))
        host.type(R.id.materialEtUsername, "budi")
        assertNull(host.errorOf(R.id.materialEtUsername))
        host.tap(R.id.btn_login)
        assertEquals("Mohon isi kolom Password", host.errorOf(R.id.materialEtPassword))
        host.type(R.id.materialEtPassword, "salah")
        host.tap(R.id.btn_login)
        waitFor("the refusal") { host.snackbars().isNotEmpty() }
        assertEquals(listOf("Authentikasi gagal!, Mohon cek kembali username dan password anda!"), host.snackbars())
        val button = host.findViewById<Button>(R.id.btn_login)
        assertTrue(button.isEnabled)
        assertEquals("Login", button.text.toString())
        assertNull(peekStarted())
        assertEquals("", status())
    }

    /** Hands the fragment what Google's sign-in activity returns for an account. */
    private fun googleReturns(host: Activity, email: String) {
        host.tap(R.id.materialBtnLoginGoogle)
        val request = shadowOf(host).nextStartedActivityForResult
        val account = GoogleSignInAccount.zab("""{"id":"g-$email","email":"$email","displayName":"Google $email",
            "photoUrl":"${server.baseUrl}img/g.png","expirationTime":"${Long.MAX_VALUE / 1000}",
            "obfuscatedIdentifier":"g","grantedScopes":["email","profile"]}""")
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    }

    @Test
    fun googleSignInOfANewAccountAsksToCompleteTheRegistration() {
        val host = launch(MainActivity::class.java)
        googleReturns(host, "baru@gmail.com")
        waitFor("the completion screen") { peekStartedClass() == CompleteSocialAuthActivity::class.java.name }
        assertEquals("UNREGISTERED", status())
        val user = server.state.users.single { it.email == "baru@gmail.com" }
        assertEquals("google", user.provider)
        assertEquals(user.id, server.state.tokens[token()])
        assertNull(user.username)
    }

    @Test
    fun googleSignInOfAKnownEmailOpensTheApp() {
        val host = launch(MainActivity::class.java)
        googleReturns(host, "budi@example.com")
        waitFor("the main shell") { peekStartedClass() == NavigationHelper::class.java.name }
        assertEquals("LOGGED_IN", status())
        assertEquals(server.state.userByName("budi")!!.id, server.state.tokens[token()])
    }

    @Test
    fun facebookSignInOfANewAccountAsksToCompleteTheRegistration() {
        val held = ArrayList<Runnable>()
        val sdkExecutor = FacebookSdk.getExecutor()
        FacebookSdk.setExecutor(Executor { held.add(it) }) // Facebook's servers are not here: calls wait
        try {
            val host = launch(MainActivity::class.java)
            host.tap(R.id.materialBtnLoginFacebook)
            // the result Facebook's login activity returns: a token with the permissions asked for
            val started = shadowOf(host).nextStartedActivityForResult
            val loginRequest = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
            val fbToken = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-77", listOf("email", "public_profile"),
                null, null, AccessTokenSource.WEB_VIEW, Date(System.currentTimeMillis() + 3600_000), Date(), null)
            val result = Class.forName("com.facebook.login.LoginClient\$Result").getDeclaredMethod("createTokenResult",
                loginRequest.javaClass, AccessToken::class.java).apply { isAccessible = true }.invoke(null, loginRequest, fbToken) as Parcelable
            shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
            // the Graph "me" answer for that token
            val me = held.mapNotNull { graphRequests(it) }.flatten().last { it.graphPath == "me" && "picture" in (it.parameters.getString("fields") ?: "") }
            val json = """{"id":"fb-77","name":"Fajar Facebook","email":"fajar@fb.example","picture":{"data":{"url":"${server.baseUrl}img/fb.png"}}}"""
            me.callback!!.onCompleted(GraphResponse(me, null, json, JSONObject(json)))
            waitFor("the completion screen") { peekStartedClass() == CompleteSocialAuthActivity::class.java.name }
            assertEquals("UNREGISTERED", status())
            val user = server.state.users.single { it.email == "fajar@fb.example" }
            assertEquals("facebook" to "fb-77", user.provider to user.providerId)
            assertEquals(user.id, server.state.tokens[token()])
            assertNull(AccessToken.getCurrentAccessToken()) // logged out of Facebook again
        } finally {
            FacebookSdk.setExecutor(sdkExecutor)
        }
    }

    /** The Graph requests an AsyncTask runnable carries (its outer task), or null for other work. */
    private fun graphRequests(r: Runnable): List<GraphRequest>? {
        val task = r.javaClass.declaredFields.firstOrNull { it.name == "this\$0" }?.apply { isAccessible = true }?.get(r) ?: return null
        if (task.javaClass.name != "com.facebook.GraphRequestAsyncTask") return null
        @Suppress("UNCHECKED_CAST")
        return task.javaClass.getDeclaredMethod("getRequests").apply { isAccessible = true }.invoke(task) as List<GraphRequest>
    }

    @Test
    fun forgotPasswordSendsTheMailOrShowsTheError() {
        val host = launch(MainActivity::class.java)
        host.tap(R.id.materialBtnForgetPassword)
        val screen = next(host) as ForgotPasswordActivity
        screen.findViewById<android.widget.EditText>(R.id.MaterialEtForgotPassword).setText("budi@example.com")
        screen.tap(R.id.MaterialBtnForgotPassword)
        waitFor("the answer") { screen.snackbars().isNotEmpty() }
        assertEquals(listOf("Email Telah dikirim!"), screen.snackbars())
        assertEquals(listOf("budi@example.com" to "reset"), server.state.mails.map { it.to to it.kind })

        freshSnackbarQueue() // the first screen's bar stays until it is left
        val other = launch(ForgotPasswordActivity::class.java)
        other.findViewById<android.widget.EditText>(R.id.MaterialEtForgotPassword).setText("siapa@example.com")
        other.tap(R.id.MaterialBtnForgotPassword)
        waitFor("the answer") { other.snackbars().isNotEmpty() }
        assertTrue(other.snackbars().single().startsWith("Error : "))
        assertEquals(1, server.state.mails.size)
    }
}
