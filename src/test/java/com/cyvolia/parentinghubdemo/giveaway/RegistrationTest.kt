/*
 * Drives the giveaway registration activity through its four steps against the test server from
 * AppTestBase, and checks both what the server stores and which errors show. Each test calls open
 * first, which signs in and launches the activity with a giveaway id in its navigation args. The
 * helpers then type into TextInputLayouts, click buttons and read the current step from the
 * registration nav host. Every tap and typed value is followed by idle so queued work runs before
 * the next assertion. waitFor covers results that arrive later, such as the profile prefill, new
 * kid rows and the server's answer.
 */
package com.cyvolia.parentinghubdemo.giveaway

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.ListPopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.view.ui.activity.TryAndReviewRegistration
import com.cyvolia.parentinghubdemo.view.ui.activity.TryAndReviewRegistrationArgs
import com.cyvolia.parentinghubdemo.view.ui.fragments.FragmentRegistrationBiodata
import com.cyvolia.parentinghubdemo.view.ui.fragments.KidsDataFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.RegistrationReasonFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.TryAndReviewSuccessFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The try-and-review registration (biodata, kids, reason, success). */
class RegistrationTest : AppTestBase() {

    /**
     * Set by open, and every other helper reads views through it, so open must run first in each
     * test.
     */
    private lateinit var reg: TryAndReviewRegistration

    /** Opens the registration as the detail's join button does, signed in as rina. */
    private fun open(giveawayId: Int = 71) {
        signedIn("rina")
        // The id travels as the activity's navigation args, so the default 71 is what later shows
        // up as giveaway.id in the stored form.
        val args = TryAndReviewRegistrationArgs.Builder().setGiveawayId(giveawayId).build().toBundle()
        reg = launch(TryAndReviewRegistration::class.java, Intent(context, TryAndReviewRegistration::class.java).putExtras(args))
        // The profile fills the form after launch; waiting on the username field keeps the typing
        // below from racing that prefill.
        waitFor("profile prefill") { box(R.id.boxUsername).editText!!.text.toString() == "rina" }
    }

    /**
     * The current step is the primary navigation fragment inside the activity's nav host, so a
     * type check on it tells which page shows.
     */
    private fun step() = reg.supportFragmentManager.findFragmentById(R.id.fragmentRegisration)!!.childFragmentManager.primaryNavigationFragment
    private fun box(id: Int, root: View = reg.window.decorView) = root.findViewById<TextInputLayout>(id)
    /**
     * Setting the EditText's text fires the validation that runs on text change, and idle lets it
     * finish before errors are read.
     */
    private fun type(id: Int, text: String, root: View = reg.window.decorView) { box(id, root).editText!!.setText(text); idle() }
    private fun error(id: Int, root: View = reg.window.decorView) = box(id, root).error?.toString()
    private fun tap(id: Int) { reg.findViewById<View>(id).performClick(); idle() }
    private val kids get() = reg.findViewById<RecyclerView>(R.id.rvKidsRegistration)
    /**
     * Fails if the row at index i is not laid out, which is why the tests wait on childCount
     * before touching a row.
     */
    private fun row(i: Int) = kids.findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Email and username are left to the prefill. The default WhatsApp number has 11 digits, which
     * is inside the 10 to 12 range the biodata step enforces.
     */
    private fun fillBiodata(whatsApp: String = "81234567890") {
        type(R.id.boxName, "Rina Wulandari")
        type(R.id.boxUsernameIG, "rina.w")
        type(R.id.boxAddress, "Jl. Melati 5, Bandung")
        type(R.id.boxWhatsAppNumber, whatsApp)
    }

    /** Name, then the birthday through the date picker, then the gender from the dropdown. */
    private fun fillKid(i: Int, name: String, year: Int, month: Int, day: Int, gender: Int) {
        type(R.id.boxNameKids, name, row(i))
        // Clicking the birthday field opens a DatePickerDialog. The picker counts months from
        // zero, so month 2 is sent as 03.
        box(R.id.boxKidsBirthDay, row(i)).editText!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(year, month, day)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        val dropdown = row(i).findViewById<AutoCompleteTextView>(R.id.boxGenderSelection)
        dropdown.performClick()
        idle()
        // The dropdown's popup is only reachable through the private mPopup field, so reflection
        // fetches it in order to click an entry.
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(dropdown) as ListPopupWindow
        waitFor("gender list") { popup.listView?.getChildAt(gender) != null }
        // Index 0 is stored as Male and index 1 as Female, as the first test's children list
        // shows.
        popup.listView!!.let { it.performItemClick(it.getChildAt(gender), gender, gender.toLong()) }
        idle(500)
    }

    /**
     * The first Next moves from biodata to kids. The second Next, with no children checked, moves
     * on to reason. The assertion fails the test early if either step refuses.
     */
    private fun toReason() {
        fillBiodata()
        tap(R.id.nextButton)
        tap(R.id.nextButton)
        assertTrue(step() is RegistrationReasonFragment)
    }

    @Test
    fun registeringWithKidsStoresTheFormAndShowsTheSuccessScreen() {
        open()
        // The email comes from the signed-in profile, not from typing.
        assertEquals("rina@example.com", box(R.id.boxEmail).editText!!.text.toString())
        fillBiodata()
        tap(R.id.nextButton)
        assertTrue(step() is KidsDataFragment)
        // Checking the kids box creates the first blank row.
        tap(R.id.checkBoxKidsAnswer)
        waitFor("first kid row") { kids.childCount == 1 }
        fillKid(0, "Ani", 2020, 2, 5, 1)
        // Add and Delete twice: each Delete takes the new blank row, and the filled child stays
        repeat(2) {
            tap(R.id.buttonAdd)
            waitFor("second kid row") { kids.childCount == 2 }
            tap(R.id.buttonDelete)
            waitFor("blank row gone") { kids.childCount == 1 }
        }
        assertEquals("Ani", box(R.id.boxNameKids, row(0)).editText!!.text.toString())
        tap(R.id.buttonAdd)
        waitFor("second kid row") { kids.childCount == 2 }
        fillKid(1, "Bima", 2022, 11, 1, 0)
        // a third child filled in, then deleted: it is not sent
        tap(R.id.buttonAdd)
        waitFor("third kid row") { kids.childCount == 3 }
        fillKid(2, "Citra", 2023, 0, 1, 1)
        tap(R.id.buttonDelete)
        waitFor("third row gone") { kids.childCount == 2 }
        idle(500)
        tap(R.id.nextButton)
        type(R.id.boxReason, "Kulit anak saya sensitif, ingin mencoba.")
        tap(R.id.nextButton)
        // Submitting sends the form. The answer appears as a dialog, and only its positive button
        // moves on to the success step.
        waitFor("server answer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).apply {
            assertEquals("Lanjutkan", text.toString())
            performClick()
        }
        idle()
        assertTrue(step() is TryAndReviewSuccessFragment)
        // single() also proves that the form was stored exactly once.
        val form = server.state.registrations.single().form
        assertEquals("71", form.getAsJsonObject("giveaway")["id"].asString)
        assertEquals("rina.w", form.getAsJsonObject("user")["instagram"].asString)
        assertEquals("Kulit anak saya sensitif, ingin mencoba.", form["information"].asString)
        // The typed number is stored with a +62 prefix, and birthdays are stored as
        // day-month-year.
        assertEquals("+6281234567890", form["phone_number"].asString)
        assertEquals("Jl. Melati 5, Bandung", form["address"].asString)
        // Only the two remaining children are sent, in row order; the deleted third row is left
        // out.
        assertEquals(listOf("Ani 05-03-2020 Female", "Bima 01-12-2022 Male"), form.getAsJsonArray("children").map {
            it.asJsonObject.let { c -> "${c["name"].asString} ${c["date_of_birth"].asString} ${c["gender"].asString}" }
        })
        tap(R.id.materialButtonFinishRegistration)
        // The finish button closes the activity.
        assertTrue(reg.isFinishing)
    }

    @Test
    fun biodataChecksEachFieldInTurnAndItsLength() {
        open()
        tap(R.id.nextButton)
        // Next with an empty form flags the name first. The Instagram box gets its message only
        // after the name passes and Next is tapped again.
        assertEquals("Mohon Isi Kolom Nama", error(R.id.boxName))
        type(R.id.boxName, "R")
        // One character already breaks the 2 to 100 length rule while typing.
        assertEquals("Kolom harus terdiri dari 2 sampai 100 karakter", error(R.id.boxName))
        type(R.id.boxName, "Rina")
        tap(R.id.nextButton)
        assertEquals("Mohon Isi Kolom Instagram", error(R.id.boxUsernameIG))
        // Filling the Instagram box clears its error. A 4-character number is below the 10 to 12
        // range, so the WhatsApp box shows an error as soon as it is typed.
        fillBiodata(whatsApp = "0812")
        assertFalse(box(R.id.boxUsernameIG).isErrorEnabled)
        assertEquals("Kolom harus terdiri dari 10 sampai 12 karakter", error(R.id.boxWhatsAppNumber))
        // With a field still wrong, Next stays on biodata and shows the general message.
        tap(R.id.nextButton)
        idle(500)
        assertTrue(step() is FragmentRegistrationBiodata)
        assertTrue(screenTexts(reg).contains("Mohon isi setiap kolom dengan benar!"))
        type(R.id.boxWhatsAppNumber, "81234567890")
        tap(R.id.nextButton)
        assertTrue(step() is KidsDataFragment)
    }

    @Test
    fun kidsRowsAreCheckedAndCappedAtTen() {
        open()
        fillBiodata()
        tap(R.id.nextButton)
        tap(R.id.checkBoxKidsAnswer)
        waitFor("first kid row") { kids.childCount == 1 }
        tap(R.id.nextButton)
        assertEquals("Mohon isi kolom nama anak", error(R.id.boxNameKids, row(0)))
        // Nine adds on top of the first row make ten, and the Add button stays visible until then.
        repeat(9) {
            assertEquals(View.VISIBLE, reg.findViewById<View>(R.id.buttonAdd).visibility)
            tap(R.id.buttonAdd)
        }
        waitFor("ten rows") { kids.childCount == 10 }
        // At ten rows Add is hidden, so ten rows is the cap.
        assertEquals(View.GONE, reg.findViewById<View>(R.id.buttonAdd).visibility)
        // A birthday two days after the device clock's date is rejected by the future-date check.
        val later = Calendar.getInstance().apply { add(Calendar.DATE, 2) }
        fillKid(9, "Joko", later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DATE), 0)
        assertEquals("Umur Kelahiran Anak Tidak boleh melebihi Tanggal hari ini", error(R.id.boxKidsBirthDay, row(9)))
        // Unchecking the kids box lets Next pass even though a row still holds an error.
        tap(R.id.checkBoxKidsAnswer)
        assertFalse(reg.findViewById<CheckBox>(R.id.checkBoxKidsAnswer).isChecked)
        tap(R.id.nextButton)
        assertTrue(step() is RegistrationReasonFragment)
    }

    @Test
    fun reasonIsCheckedAndTheServersRefusalIsShown() {
        // The server state refuses giveaway 72, so the answer dialog carries its refusal message.
        open(giveawayId = 72)
        toReason()
        tap(R.id.nextButton)
        assertEquals("Mohon Isi Kolom Alasan", error(R.id.boxReason))
        type(R.id.boxReason, "Mau")
        // Three characters break the 5 to 300 length rule.
        assertEquals("Kolom harus terdiri dari 5 sampai 300 karakter", error(R.id.boxReason))
        type(R.id.boxReason, "Ingin mencoba susu ini.")
        tap(R.id.nextButton)
        waitFor("server answer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(latestAlert().message().contains("Pendaftaran Try and Review Susu Nutri Mama sudah ditutup"))
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Dismissing the refusal keeps the reason step, and nothing is stored.
        assertTrue(step() is RegistrationReasonFragment)
        assertTrue(server.state.registrations.isEmpty())
    }

    @Test
    fun backOnTheFirstStepAsksBeforeLeaving() {
        open()
        fillBiodata()
        tap(R.id.nextButton)
        // Back on the kids step returns to biodata without closing the activity.
        reg.onBackPressed()
        idle()
        assertTrue(step() is FragmentRegistrationBiodata)
        assertFalse(reg.isFinishing)
        // Back on the first step asks for confirmation. The negative button stays on the form, and
        // the positive button finishes the activity.
        reg.onBackPressed()
        latestAlert().apply {
            assertEquals("Formulir anda tidak akan tersimpan saat anda memilih yakin", message())
            getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        }
        idle()
        assertFalse(reg.isFinishing)
        reg.onBackPressed()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(reg.isFinishing)
    }
}
