/*
 * Edits a profile through EditProfileActivity and checks what reaches the server and the screen.
 * openEditor taps Edit Profile on the profile shown in nav, takes the intent that nav started for
 * a result and builds the editor from it. It returns both, because the editor's result must later
 * be fed back to nav with that same intent. The main test works through the form fields, the date
 * dialog, the storage permission prompt and the gallery picker before saving, then hands the
 * result back so the profile reloads. The second test removes every server token so the save is
 * refused.
 */
package com.cyvolia.parentinghubdemo.people

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.RadioGroup
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.view.ui.activity.EditProfileActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.ImagePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

/** Editing the profile. */
class EditProfileTest : PeopleBase() {

    /**
     * The fields are TextInputLayouts, and the inner EditText is the part that holds the text.
     */
    private fun field(edit: Activity, id: Int) = edit.findViewById<TextInputLayout>(id).editText!!

    /** Opens the profile of [username], taps Edit Profile and starts the screen the profile asked for. */
    private fun openEditor(username: String): Pair<EditProfileActivity, Intent> {
        openMyProfile(username)
        view<MaterialButton>(R.id.materialButtonEditProfile).performClick()
        var asked: Intent? = null
        // The editor is started for a result, so the started activity is read from that queue
        // rather than from the plain one.
        waitFor("the edit screen") { asked = shadowOf(nav).nextStartedActivityForResult?.intent; asked != null }
        assertEquals(EditProfileActivity::class.java.name, asked!!.component!!.className)
        return Robolectric.buildActivity(EditProfileActivity::class.java, asked).setup().get() to asked!!
    }

    @Test
    fun editProfileSavesTheFormAndThePhotoAndTheProfileReloads() {
        val (edit, asked) = openEditor("rina")
        assertEquals("Rina Wulandari", field(edit, R.id.materialEtFullnameEdit).text.toString())
        assertEquals("Bandung", field(edit, R.id.materialEtKotaEdit).text.toString())
        assertEquals("rina.w", field(edit, R.id.materialEtInstagramEdit).text.toString())
        assertEquals("1990-04-12", field(edit, R.id.materialEtDateOfBirthEdit).text.toString())
        // The third radio button is checked for the stored value; the test later picks the first,
        // which the server then stores as 1.
        assertEquals(R.id.materialRadioId3, edit.findViewById<RadioGroup>(R.id.RgAboutMeEdit).checkedRadioButtonId)

        field(edit, R.id.materialEtKotaEdit).setText("Cimahi")
        edit.findViewById<android.view.View>(R.id.materialRadioId1).performClick()
        // Clicking the date field opens a DatePickerDialog, which is taken as the latest dialog.
        edit.findViewById<android.view.View>(R.id.etDateOfBirthEditEdit).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so month 0 is written as 01 in the field, while
        // the day stays a single digit.
        picker.updateDate(1991, 0, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("1991-01-5", field(edit, R.id.materialEtDateOfBirthEdit).text.toString())

        // Storage once refused: the photo button explains why it is needed and asks again.
        shadowOf(edit.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        edit.findViewById<android.view.View>(R.id.floatingActionButton_add_photo).performClick()
        // The rationale dialog's positive button is what sends the permission request.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), shadowOf(edit).lastRequestedPermission.requestedPermissions.toList())

        // A new photo: the gallery choice opens the picker, whose result is a real picture file.
        shadowOf(edit.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        edit.findViewById<android.view.View>(R.id.floatingActionButton_add_photo).performClick()
        // With permission granted, the photo button shows a list of choices, and item 1 is the
        // gallery choice.
        val options = latestDialog().listView
        // performItemClick needs a row view, so the adapter builds one for position 1.
        options.performItemClick(options.adapter.getView(1, null, options), 1, 1)
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, pick.intent.component!!.className)
        val picture = File(edit.cacheDir, "picked.jpg")
        // A 600x600 JPEG written to the cache dir gives the screen a real image to scale down.
        picture.outputStream().use { Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The screen stores its 450x450 copy in MediaStore; the stand-in content resolver keeps its bytes.
        val stored = Uri.parse(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY).toString() + "/1")
        val bytes = ByteArrayOutputStream()
        // Output registered under the stored URI is captured in bytes, and the input supplier
        // serves those same bytes back, so the screen can read what it wrote.
        shadowOf(edit.contentResolver).registerOutputStream(stored, bytes)
        shadowOf(edit.contentResolver).registerInputStreamSupplier(stored) { ByteArrayInputStream(bytes.toByteArray()) }
        // The picker's answer carries the picture as a file URI under the "path" extra.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("path", Uri.fromFile(picture)))
        // 1600 ms of idle time lets the photo be scaled and stored before saving.
        idle(1600)

        edit.findViewById<MaterialButton>(R.id.materialBtnUpdateEdit).performClick()
        waitFor("the saved profile") { edit.isFinishing }
        val rina = server.state.userByName("rina")!!
        assertEquals("Cimahi", rina.city)
        // The first radio button chosen above is stored as 1.
        assertEquals(1, rina.about)
        assertEquals("1991-01-5", rina.dateBirth)
        // The photo must have been uploaded along with the form: the avatar path points into
        // uploads and the last upload holds bytes.
        assertTrue(rina.avatar!!.startsWith("uploads/"))
        assertTrue(server.state.uploads.values.last().bytes.isNotEmpty())

        // The editor's result code and intent are passed unchanged to nav, together with the
        // intent that started the editor, as the system would deliver them.
        assertEquals(27, shadowOf(edit).resultCode)
        shadowOf(nav).receiveResult(asked, 27, shadowOf(edit).resultIntent)
        waitFor("the reloaded profile") { text(R.id.materialTvUserLocation).contains("Cimahi") }
        // The reloaded profile shows the family label that belongs to the new radio choice.
        assertEquals("Mom To Be", text(R.id.materialTvFamilyProfile))
    }

    @Test
    fun aRefusedSaveShowsTheServersMessageAndStays() {
        val (edit, _) = openEditor("budi")
        // With no tokens on the server, the token from the signed-in session is refused.
        server.state.tokens.clear()
        field(edit, R.id.materialEtKotaEdit).setText("Depok")
        edit.findViewById<MaterialButton>(R.id.materialBtnUpdateEdit).performClick()
        // The server's refusal text appears on the screen after the "Error : " prefix.
        waitFor("the refusal") { "Error : Token tidak valid, silakan login kembali" in screenTexts(edit) }
        assertFalse(edit.isFinishing)
        // The city keeps its stored value because nothing was saved.
        assertEquals("Jakarta", server.state.userByName("budi")!!.city)
    }
}
