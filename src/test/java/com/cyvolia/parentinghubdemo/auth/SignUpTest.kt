package com.cyvolia.parentinghubdemo.auth

import android.content.DialogInterface
import android.content.Intent
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginStatus
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.view.ui.activity.EmailVerificationActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.MainActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Sign up and the email verification. */
class SignUpTest : AuthTestBase() {

    private fun signUpTab(): MainActivity {
        val host = launch(MainActivity::class.java)
        host.findViewById<TabLayout>(R.id.MaterialTabLayout).getTabAt(1)!!.select()
        idle()
        return host
    }

    private fun MainActivity.fill(name: String, username: String, email: String, gender: String, password: String, confirm: String) {
        type(R.id.materialEtFullnameReg, name)
        type(R.id.materialEtUsernameReg, username)
        type(R.id.materialEtEmailReg, email)
        (findViewById<TextInputLayout>(R.id.materialEtGenderReg).editText as AutoCompleteTextView).setText(gender, false)
        type(R.id.materialEtPasswordReg, password)
        type(R.id.materialEtConfirmPasswordReg, confirm)
    }

    @Test
    fun signUpStoresTheAccountAndVerifikasiOpensTheEmailCheck() {
        val host = signUpTab()
        host.fill("Mama Baru", "mamabaru", "mama@baru.example", "Perempuan", "rahasia1", "rahasia1")
        host.tap(R.id.materialBtnLanjutReg)
        waitFor("the dialog") { runCatching { latestDialog().isShowing }.getOrDefault(false) }
        val user = server.state.userByName("mamabaru")!!
        assertEquals(listOf("Mama Baru", "mama@baru.example", "Perempuan", "rahasia1", "Tidak Aktif"),
            listOf(user.name, user.email, user.gender, user.password, user.status))
        assertEquals(user.id, server.state.tokens[StoreLoginToken().getToken(context)])
        assertEquals("LOGGED_IN", StoreLoginStatus().getLoggedStatus(context))
        val dialog = latestDialog()
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Verifikasi email telah dikirim, mohon cek email anda", "Verifikasi", "Nanti")))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val started = peekStarted()!!
        assertEquals(EmailVerificationActivity::class.java.name, started.component!!.className)
        assertEquals("mama@baru.example", started.getStringExtra("EMAIL"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun formChecksOneFieldAtATimeInTheCodesOrder() {
        val host = signUpTab()
        fun submitShows(field: Int, error: String) {
            host.tap(R.id.materialBtnLanjutReg)
            assertEquals(error, host.errorOf(field))
        }
        submitShows(R.id.materialEtFullnameReg, "Mohon isi kolom Username")
        host.type(R.id.materialEtFullnameReg, "Mama")
        assertNull(host.errorOf(R.id.materialEtFullnameReg))
        submitShows(R.id.materialEtUsernameReg, "Mohon isi kolom Username")
        host.type(R.id.materialEtUsernameReg, "ma ma")
        assertEquals("Kolom tidak boleh mengandung Spasi", host.errorOf(R.id.materialEtUsernameReg))
        host.type(R.id.materialEtUsernameReg, "mama")
        submitShows(R.id.materialEtEmailReg, "Mohon isi kolom Email")
        host.type(R.id.materialEtEmailReg, "mama@")
        submitShows(R.id.materialEtGenderReg, "Mohon pilih jenis kelamin yang tertera")
        host.fill("Mama", "mama", "mama@", "laki-laki", "", "")
        submitShows(R.id.materialEtPasswordReg, "Mohon isi kolom Password")
        host.type(R.id.materialEtPasswordReg, "12345")
        submitShows(R.id.materialEtPasswordReg, "Password harus terdiri dari 6 karakter")
        host.type(R.id.materialEtPasswordReg, "123456")
        submitShows(R.id.materialEtConfirmPasswordReg, "Password harus terdiri dari 6 karakter")
        host.type(R.id.materialEtConfirmPasswordReg, "1234567")
        host.tap(R.id.materialBtnLanjutReg)
        waitFor("the mismatch") { host.snackbars().isNotEmpty() }
        assertEquals(listOf("Verifikasi Password Gagal, Mohon Cek Kembali Password Anda!"), host.snackbars())
        host.type(R.id.materialEtConfirmPasswordReg, "123456")
        submitShows(R.id.materialEtEmailReg, "Penulisan Email tidak Valid")
        host.type(R.id.materialEtEmailReg, "mama@example.com")
        // the gender must be one of the offered entries, as written
        submitShows(R.id.materialEtGenderReg, "Mohon pilih jenis kelamin sesuai dengan pilihan yang tertera")
        assertEquals(null, server.state.userByName("mama"))
    }

    @Test
    fun aTakenUsernameShowsTheServersMessageAndNantiOpensTheApp() {
        val host = signUpTab()
        host.fill("Budi Lagi", "budi", "budi2@example.com", "Laki-laki", "rahasia1", "rahasia1")
        host.tap(R.id.materialBtnLanjutReg)
        waitFor("the refusal") { host.snackbars().isNotEmpty() }
        assertEquals(listOf("Username sudah digunakan"), host.snackbars())
        assertEquals("", StoreLoginStatus().getLoggedStatus(context))

        host.type(R.id.materialEtUsernameReg, "budilagi")
        host.tap(R.id.materialBtnLanjutReg)
        waitFor("the dialog") { runCatching { latestDialog().isShowing }.getOrDefault(false) }
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(NavigationHelper::class.java.name, peekStartedClass())
        assertTrue(host.isFinishing)
    }

    @Test
    fun verificationResendsWithACountdownAndOpensTheAppOnceActive() {
        val user = server.state.userByName("dewi")!! // seeded as "Tidak Aktif"
        StoreLoginToken().setToken(context, server.state.newToken(user.id))
        val controller = Robolectric.buildActivity(EmailVerificationActivity::class.java,
            Intent(context, EmailVerificationActivity::class.java).putExtra("EMAIL", user.email)).setup()
        val screen = controller.get()
        idle(500)
        assertTrue(screenTexts(screen).contains("Mohon cek email yang telah kami kirimkan ke akun dewi@example.com"))
        assertNull(peekStarted())

        // a resend that cannot reach the server says so
        System.setProperty("parentinghub.api.url", "http://127.0.0.1:1/")
        screen.tap(R.id.materialButtonResendEmail)
        waitFor("the failure") { screen.snackbars().isNotEmpty() }
        assertEquals(listOf("Error : Terjadi kesalahan"), screen.snackbars())
        server.pointAppAtMe()
        idle(4000)
        assertEquals(emptyList<String>(), screen.snackbars())

        screen.tap(R.id.materialButtonResendEmail)
        waitFor("the resend") { screen.snackbars().isNotEmpty() }
        assertEquals(listOf("Email telah dikirim"), screen.snackbars())
        assertEquals(listOf("dewi@example.com"), server.state.mails.map { it.to })
        val label = screen.findViewById<TextView>(R.id.materialButtonResendEmail)
        idle(1000)
        assertTrue(label.text.toString(), label.text.matches(Regex("2[89] Detik")))
        screen.tap(R.id.materialButtonResendEmail) // ignored while counting down
        idle(500)
        assertEquals(1, server.state.mails.size)
        idle(30_000)
        assertEquals("Resend Email", label.text.toString())

        // the user opens the link of the mail, then comes back to the app
        val link = server.baseUrl + "verify/" + server.state.mails.single().code
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(link).build()).execute().close()
        assertEquals("Aktif", user.status)
        controller.pause().stop().restart().start().resume()
        waitFor("the main shell") { peekStartedClass() == NavigationHelper::class.java.name }
        assertTrue(screen.isFinishing) // Back does not bring the user here again
    }
}
