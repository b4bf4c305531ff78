/*
 * Walks the review creation activity through its steps (banner and product, content, images,
 * preview) and checks the review the test server stores. The nested MediaStandIn provider answers
 * for the media authority, so the banner step can save a picture through the content resolver.
 * pickImage answers the image picker activity with a generated JPEG. The current step is read as
 * the last fragment in the create-review nav host, which also covers the editor dialog. waitFor
 * covers product loading, the author name and submission.
 */
package com.cyvolia.parentinghubdemo.reviews

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.inputmethod.CompletionInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.view.ui.activity.ImagePickerActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.InputReviewActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.ReviewProductActivity
import com.cyvolia.parentinghubdemo.view.ui.dialog.EditorContentDialog
import com.cyvolia.parentinghubdemo.view.ui.fragments.CreateReviewContentFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.CreateReviewImagesFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.PreviewReviewFragment
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.wordpress.aztec.AztecText
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** Create a review, step by step, through the real screens. */
class CreateReviewTest : AppTestBase() {

    /** The device's media store, where the banner step saves its picture (Utils.getImageUri). */
    class MediaStandIn : ContentProvider() {
        override fun onCreate() = true
        /**
         * Each insert gets a new uri ending in System.nanoTime and backed by its own cache file.
         * The shadow resolver is told to open that file for writing and for reading, so what the
         * app writes through the uri can be read back.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val item = Uri.withAppendedPath(uri, System.nanoTime().toString())
            val file = File(context!!.cacheDir, "media-" + item.lastPathSegment)
            shadowOf(context!!.contentResolver).registerOutputStreamSupplier(item) { FileOutputStream(file) }
            shadowOf(context!!.contentResolver).registerInputStreamSupplier(item) { FileInputStream(file) }
            return item
        }
        /**
         * update reports one row changed, query returns no cursor and delete reports none; only
         * insert and the streams do real work.
         */
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri) = "image/jpeg"
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    }

    @Before
    fun mediaStore() {
        // Registered under the media authority before each test, so the app's inserts there reach
        // MediaStandIn.
        Robolectric.setupContentProvider(MediaStandIn::class.java, "media")
    }

    private fun picture(color: Int): Uri {
        // Putting the color in the file name keeps each pick in its own file.
        val file = File(context.cacheDir, "picked-$color.jpg")
        val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    /** Clicks [view] and answers the ImagePickerActivity it starts with a picked picture. */
    private fun pickImage(activity: Activity, view: View, color: Int) {
        view.performClick()
        // The click must have started ImagePickerActivity for a result. The reply carries the
        // picked file's Uri under the path extra.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, started.intent.component!!.className)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("path", picture(color)))
        idle()
    }

    private fun step(activity: InputReviewActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_create_review)!!.childFragmentManager.fragments.last()

    private fun <T : View> InputReviewActivity.inStep(id: Int): T = step(this).requireView().findViewById(id)

    private fun openForm(): InputReviewActivity {
        signedIn("budi")
        val activity = launch(InputReviewActivity::class.java)
        // Once the product field has an adapter, the product list has loaded.
        waitFor("products") { activity.inStep<MaterialAutoCompleteTextView>(R.id.productSelectionField).adapter != null }
        return activity
    }

    private fun chooseProduct(activity: InputReviewActivity, typed: String) {
        val field = activity.inStep<MaterialAutoCompleteTextView>(R.id.productSelectionField)
        field.requestFocus()
        field.setText(typed)
        // Typing filters the suggestions, and waiting for exactly one leaves the wanted product at
        // position 0.
        waitFor("suggestions for '$typed'") { field.adapter.count == 1 }
        field.showDropDown()
        idle()
        // onCommitCompletion picks the suggestion at position 0, as a tap on the dropdown would.
        field.onCommitCompletion(CompletionInfo(0, 0, null))
        idle()
    }

    @Test
    fun createsAReviewWithBannerProductContentAndImages() {
        val activity = openForm()
        pickImage(activity, activity.inStep(R.id.iVImageBanner), Color.RED)
        // Once a banner is picked, ctImage1 is hidden.
        assertEquals(View.GONE, activity.inStep<View>(R.id.ctImage1).visibility)
        chooseProduct(activity, "telon")
        assertEquals("Minyak Telon Lembut", activity.inStep<TextView>(R.id.materialTVProductName).text.toString())
        activity.inStep<View>(R.id.materialButton).performClick()
        idle()

        assertTrue(step(activity) is CreateReviewContentFragment)
        // back to the first step and on again: the product stays chosen
        activity.onBackPressed()
        idle()
        assertEquals("Minyak Telon Lembut", activity.inStep<TextView>(R.id.materialTVProductName).text.toString())
        activity.inStep<View>(R.id.materialButton).performClick()
        idle()
        assertTrue(step(activity) is CreateReviewContentFragment)
        activity.inStep<View>(R.id.richTextEditor).performClick()
        idle()
        val dialog = step(activity) as EditorContentDialog
        // The text goes into the AztecText in the dialog. Saving closes the dialog and copies the
        // text into the content step's editor.
        dialog.requireView().findViewById<AztecText>(R.id.richTextEditorContent).setText("Hangat dan wangi.")
        dialog.requireView().findViewById<View>(R.id.materialButtonSaveContent).performClick()
        idle()
        assertTrue(step(activity) is CreateReviewContentFragment)
        assertEquals("Hangat dan wangi.", activity.inStep<AztecText>(R.id.richTextEditor).text.toString())
        activity.inStep<View>(R.id.materialButtonNext).performClick()
        idle()

        assertTrue(step(activity) is CreateReviewImagesFragment)
        // The Next button reads Skip until an image is picked.
        assertEquals("Skip", activity.inStep<TextView>(R.id.materialButtonNext).text.toString())
        pickImage(activity, activity.inStep(R.id.iVAddImageCollection), Color.BLUE)
        assertEquals("Next", activity.inStep<TextView>(R.id.materialButtonNext).text.toString())
        // back to the content and on again: the picked image stays
        activity.onBackPressed()
        idle()
        activity.inStep<View>(R.id.materialButtonNext).performClick()
        idle()
        assertTrue(step(activity) is CreateReviewImagesFragment)
        activity.inStep<View>(R.id.materialButtonNext).performClick()
        idle()

        assertTrue(step(activity) is PreviewReviewFragment)
        waitFor("author") { activity.inStep<TextView>(R.id.materialTvReviewAuthor).text.toString() == "Budi Santoso" }
        assertEquals("Minyak Telon Lembut", activity.inStep<TextView>(R.id.materialTvReviewTitle).text.toString())
        activity.inStep<View>(R.id.materialButtonSubmit).performClick()
        // Submitting sends the review and finishes the activity.
        waitFor("submit") { activity.isFinishing }

        val review = server.state.reviews.last()
        assertEquals(server.state.userByName("budi")!!.id, review.userId)
        // 52 is the id the server holds for the product found by typing telon.
        assertEquals(52, review.productId)
        assertTrue(review.content.contains("Hangat dan wangi."))
        // The banner becomes the cover, and the one picked image is the review's only image.
        assertNotNull(review.cover)
        assertEquals(1, review.images.size)

        // listed afterwards: the detail of budi's earlier review shows it among his other reviews
        val detail = launch(ReviewProductActivity::class.java, Intent(context, ReviewProductActivity::class.java)
            .putExtra(ReviewProductActivity.reviewerUsername, "budi").putExtra(ReviewProductActivity.reviewIdDest, 63))
        // Waits until the reviews-by-user list shows the new content.
        waitFor("listed") { texts(detail.findViewById(R.id.recyclerReviewByUsername)).any { it.contains("Hangat dan wangi.") } }
    }

    @Test
    fun missingBannerAndProductShowTheirMessagesAndBackAsksFirst() {
        val activity = openForm()
        // Next with neither a banner nor a product shows both messages.
        activity.inStep<View>(R.id.materialButton).performClick()
        idle()
        assertEquals(activity.getString(R.string.textReviewImageError), activity.inStep<TextView>(R.id.helperReviewImage).text.toString())
        assertEquals(activity.getString(R.string.textProductNameError),
            activity.inStep<TextInputLayout>(R.id.textInputLayoutProductSelection).error.toString())

        chooseProduct(activity, "balok")
        activity.inStep<View>(R.id.materialButton).performClick()
        idle()
        // Choosing a product clears its error, but the banner message stays.
        assertFalse(activity.inStep<TextInputLayout>(R.id.textInputLayoutProductSelection).isErrorEnabled)
        assertEquals(activity.getString(R.string.textReviewImageError), activity.inStep<TextView>(R.id.helperReviewImage).text.toString())

        activity.onBackPressed()
        idle()
        // Back on the first step asks first. The negative button keeps the activity open, and the
        // positive button finishes it.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(ask.window!!.decorView).contains("Anda Yakin?"))
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
