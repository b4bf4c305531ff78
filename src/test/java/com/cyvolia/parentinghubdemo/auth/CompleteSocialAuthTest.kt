/*
 * Robolectric tests of CompleteSocialAuthActivity, used by someone who signed up through a social
 * provider and has no username yet. open() adds such a user to the server state, stores its token
 * and the status UNREGISTERED, launches the screen and waits for the topic list to load. pickTopic
 * stands in for the dropdown by sending an item click for position 0 straight to the field's
 * listener. One test fills every field and checks what the server wrote into the user and that the
 * status became LOGGED_IN. The other covers empty fields, a short username, removing a chip, a
 * large category id and a username that is already taken.
 */
package com.cyvolia.parentinghubdemo.auth

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.ListView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.stubs.server.Category
import com.cyvolia.parentinghubdemo.stubs.server.User
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginStatus
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.view.ui.activity.CompleteSocialAuthActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** A social sign-up picks its username and fills its profile. */
class CompleteSocialAuthTest : AuthTestBase() {

    /**
     * Assigned by open(). The tests read its fields directly afterwards to see what the server
     * stored for this user.
     */
    private lateinit var user: User

    private fun open(): CompleteSocialAuthActivity {
        // The username is null and only the provider and providerId identify the account, which is
        // the case this screen completes.
        user = User(server.state.nextId(), null, "Fajar", "fajar@fb.example", null, status = "Aktif", provider = "facebook", providerId = "fb-77")
        server.state.users.add(user)
        StoreLoginToken().setToken(context, server.state.newToken(user.id))
        StoreLoginStatus().setLoggedStatus(context, "UNREGISTERED")
        val screen = launch(CompleteSocialAuthActivity::class.java)
        // The topics come from the server, so the screen is returned only once the field's adapter
        // has entries.
        waitFor("the topics") { (screen.findViewById<AutoCompleteTextView>(R.id.AutoCompleteCategory).adapter?.count ?: 0) > 0 }
        return screen
    }

    /** Types the start of a topic and taps the first suggestion of the dropdown. */
    private fun CompleteSocialAuthActivity.pickTopic(typed: String) {
        val field = findViewById<AutoCompleteTextView>(R.id.AutoCompleteCategory)
        field.setText(typed)
        idle()
        // A throwaway ListView carries the field's adapter, so the listener reads item 0 of the
        // current filtered list; the view and the id are not used.
        field.onItemClickListener.onItemClick(ListView(this).apply { adapter = field.adapter }, null, 0, 0)
        idle(100)
    }

    @Test
    fun completingTheProfileStoresItAndOpensTheApp() {
        val screen = open()
        screen.type(R.id.materialEtUsernameSocial, "Fajar Baru")
        // "Fajar Baru" is turned into "fajarbaru" as it is typed, lowercased with the space
        // removed.
        assertEquals("fajarbaru", screen.findViewById<TextInputLayout>(R.id.materialEtUsernameSocial).editText!!.text.toString())
        screen.type(R.id.materialEtStorySocial, "Ayah muda")
        screen.type(R.id.materialEtAlamatSocial, "Jl. Mawar 1")
        screen.type(R.id.materialEtKotaSocial, "Malang")
        screen.type(R.id.materialEtInstagramSocial, "fajar.ig")
        screen.findViewById<TextInputLayout>(R.id.materialEtDateOfBirthSocial).editText!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1992, 4, 9) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Choosing the second radio button is stored as about = 2.
        screen.tap(R.id.materialRadioId2)
        screen.pickTopic("Keh")
        // "Keh" matches Kehamilan and "bay" matches Bayi; their chips are stored as topics 1 and
        // 2.
        screen.pickTopic("bay")
        val chips = screen.findViewById<ChipGroup>(R.id.chipGroupSocial)
        assertEquals(listOf("Kehamilan", "Bayi"), (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() })
        screen.tap(R.id.materialBtnLanjutSocial)
        waitFor("the main shell") { peekStartedClass() == NavigationHelper::class.java.name }
        assertEquals("LOGGED_IN", StoreLoginStatus().getLoggedStatus(context))
        assertTrue(screen.isFinishing)
        assertEquals(listOf("fajarbaru", "Ayah muda", "Jl. Mawar 1", "Malang", "fajar.ig", "1992-05-9", 2, listOf(1, 2)),
            listOf(user.username, user.story, user.address, user.city, user.instagram, user.dateBirth, user.about, user.topics))
    }

    @Test
    fun fieldChecksAClosedChipAndATakenUsername() {
        server.state.categories.add(Category(3001, 30, "Adopsi", null)) // ids whose joined chip id passes Int's range
        val screen = open()
        screen.tap(R.id.materialBtnLanjutSocial)
        val fields = listOf(R.id.materialEtUsernameSocial, R.id.materialEtStorySocial, R.id.materialEtAlamatSocial,
            R.id.materialEtKotaSocial, R.id.materialEtInstagramSocial)
        // Empty fields each show the same message, and typing into a field clears its error.
        assertEquals(List(5) { "Mohon isi kolom ini!" }, fields.map { screen.errorOf(it) })
        fields.forEach { screen.type(it, "isian") }
        assertEquals(List(5) { null }, fields.map { screen.errorOf(it) })
        screen.tap(R.id.materialBtnLanjutSocial)
        // "isian" has 5 characters, one fewer than the username minimum of 6.
        assertEquals("Kolom harus terdiri dari 6 karakter atau lebih", screen.errorOf(R.id.materialEtUsernameSocial))

        screen.pickTopic("Keh")
        screen.pickTopic("Bay")
        val chips = screen.findViewById<ChipGroup>(R.id.chipGroupSocial)
        (chips.getChildAt(0) as Chip).performCloseIconClick()
        assertEquals(1, chips.childCount)
        screen.pickTopic("Adop")
        assertEquals(2, chips.childCount)

        // A user named sudahada already exists, so the server refuses that name.
        server.state.users.add(User(server.state.nextId(), "sudahada", "Sudah Ada", "ada@example.com", "rahasia1"))
        screen.type(R.id.materialEtUsernameSocial, "sudahada")
        screen.tap(R.id.materialBtnLanjutSocial)
        waitFor("the refusal") { screen.snackbars().isNotEmpty() }
        assertEquals(listOf("Username sudah digunakan"), screen.snackbars())
        // After the refusal the user still has no username and the status stays UNREGISTERED.
        assertNull(user.username)
        assertEquals("UNREGISTERED", StoreLoginStatus().getLoggedStatus(context))

        screen.type(R.id.materialEtUsernameSocial, "belumada")
        screen.tap(R.id.materialBtnLanjutSocial)
        waitFor("the main shell") { peekStartedClass() == NavigationHelper::class.java.name }
        assertEquals(listOf(2, 3001), user.topics)
    }
}
