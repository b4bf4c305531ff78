package com.cyvolia.parentinghubdemo.articles

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.view.ui.activity.ImagePickerActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.InputArticleActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.cyvolia.parentinghubdemo.view.ui.dialog.EditorContentDialog
import com.cyvolia.parentinghubdemo.view.ui.fragments.CreateArticleCategoryFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.CreateArticleContentFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.PreviewArticleDetailFragment
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** The device's picture store, which getImageUri writes the cropped pictures to (kept in files). */
class FakeMediaStore : ContentProvider() {
    /**
     * Counts inserts, so each one returns a distinct URI ending in 1, 2, 3 and so on.
     */
    private var count = 0L
    override fun onCreate() = true
    /**
     * The output supplier and the input supplier for the new URI both point at the same temp file,
     * so bytes written through the resolver can be read back through it.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++count).also {
        val file = File.createTempFile("media", ".jpg", context!!.cacheDir)
        val resolver = shadowOf(context!!.contentResolver)
        resolver.registerOutputStreamSupplier(it) { FileOutputStream(file) }
        resolver.registerInputStreamSupplier(it) { FileInputStream(file) }
    }
    /**
     * The remaining provider calls are fixed stubs: update reports one row, query gives null,
     * getType gives image/jpeg and delete reports none.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun getType(uri: Uri) = "image/jpeg"
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}

/** Writing an article through InputArticleActivity's steps. */
class CreateArticleTest : AppTestBase() {

    /**
     * Each test assigns this with launch before calling any helper; using a helper first throws
     * the lateinit error.
     */
    private lateinit var screen: InputArticleActivity

    @Before
    fun pictureStore() {
        // Makes content URIs with the authority "media" resolve to FakeMediaStore for the whole
        // test.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    }

    /**
     * The last child fragment is the step on screen, or a dialog shown over it, which is why
     * writeContent can cast top() to EditorContentDialog.
     */
    private fun top(): Fragment = screen.supportFragmentManager.findFragmentById(R.id.nav_host_input_article)!!
        .childFragmentManager.fragments.last()

    /**
     * requireView throws if the current step has no view yet, so callers idle after each
     * navigation.
     */
    private fun field(id: Int) = top().requireView().findViewById<TextInputLayout>(id)
    private fun click(id: Int) = top().requireView().findViewById<View>(id).performClick()
    private fun shown() = screenTexts(screen)

    /** A 1600x1200 JPEG, handed back as the picker's result the way ImagePickerActivity returns it. */
    private fun pickBanner() {
        click(R.id.iVImageBanner)
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, asked.intent.component!!.className)
        // The picker is expected to be asked for a 16-wide aspect ratio.
        assertEquals(16, asked.intent.getIntExtra("aspect_ratio_x", 0))
        val file = File(context.cacheDir, "picked.jpg")
        // The image is a 1600x1200 bitmap filled blue and written as a JPEG at quality 90.
        file.outputStream().use { Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("path", Uri.fromFile(file)))
        idle()
    }

    /**
     * words(3) gives "kata1 kata2 kata3", so n sets the exact word count that the 300-word rule
     * checks.
     */
    private fun words(n: Int) = (1..n).joinToString(" ") { "kata$it" }

    /** Opens the editor from the content step, types [text] and saves it. */
    private fun writeContent(text: String) {
        click(R.id.richTextEditor)
        idle()
        val editor = top() as EditorContentDialog
        // The text is set directly on the editor's TextView, then saved with the save button.
        editor.requireView().findViewById<TextView>(R.id.richTextEditorContent).text = text
        editor.requireView().findViewById<View>(R.id.materialButtonSaveContent).performClick()
        idle()
    }

    /**
     * Matches a chip by its exact text and throws NoSuchElementException when no chip has that
     * name.
     */
    private fun chip(name: String) = top().requireView().findViewById<ChipGroup>(R.id.chipGroupCategory).let { g ->
        (0 until g.childCount).map { g.getChildAt(it) as TextView }.first { it.text == name }
    }

    @Test
    fun writesPreviewsAndPublishesAnArticle() {
        // The token is kept for the Repository query at the end of the test.
        val token = signedIn("rina")
        screen = launch(InputArticleActivity::class.java)
        field(R.id.textInputArticleTitle).editText!!.setText("Tidur Siang Si Kecil")
        field(R.id.textInputArticleShortDesc).editText!!.setText("Tips tidur siang")
        pickBanner()
        click(R.id.materialButtonNext)
        idle()
        assertTrue(top() is CreateArticleContentFragment)

        writeContent(words(300))
        // The counter reads "300/300 Kata" once the text reaches exactly 300 words.
        assertEquals("300/300 Kata", top().requireView().findViewById<TextView>(R.id.materialTvArticleWordCounter).text.toString())
        click(R.id.materialButtonNext)
        idle()
        assertTrue(top() is CreateArticleCategoryFragment)

        // Categories load from the server, so the test waits until all 11 chips are present.
        waitFor("the categories") { top().requireView().findViewById<ChipGroup>(R.id.chipGroupCategory).childCount == 11 }
        chip("Bayi").performClick()
        chip("MPASI").performClick()
        // Keywords are typed separated by commas.
        field(R.id.textInputMetaKeywords).editText!!.setText("tidur,bayi")
        click(R.id.materialButtonNext)
        idle()
        assertTrue(top() is PreviewArticleDetailFragment)
        assertTrue(shown().contains("Tidur Siang Si Kecil"))
        // back once to the tags, which come back one by one, untick MPASI and on to the preview again
        screen.onBackPressed()
        idle()
        // Coming back to this step, the keywords show separated by spaces, so "tidur,bayi" reads
        // as "tidur bayi".
        assertEquals("tidur bayi", field(R.id.textInputMetaKeywords).editText!!.text.toString().trim())
        // Unticking MPASI leaves only Bayi, which the stored record later shows as category id 2.
        chip("MPASI").performClick()
        click(R.id.materialButtonNext)
        idle()
        assertTrue(top() is PreviewArticleDetailFragment)

        // Publishing both stores the article on the server and starts NavigationHelper while this
        // screen finishes, so each is waited for separately.
        click(R.id.materialButtonPublish)
        waitFor("the article stored") { server.state.articles.any { it.title == "Tidur Siang Si Kecil" } }
        waitFor("the main screen") { startedClass(screen) == NavigationHelper::class.java.name }
        assertTrue(screen.isFinishing)
        val stored = server.state.articles.first { it.title == "Tidur Siang Si Kecil" }
        assertEquals("Pending", stored.status)
        assertEquals(listOf(2), stored.categories)
        // The comma-separated keywords end up stored as a list in the order they were typed.
        assertEquals(listOf("tidur", "bayi"), stored.keywords)
        assertTrue(stored.body.contains("kata300"))
        listOf(stored.image, stored.sideImage, stored.thumbnail).forEach {
            assertNotNull(it)
            // Each of the three image fields names an upload under "uploads/". The prefix is
            // removed to look up the upload, which must hold more than 100 bytes.
            assertTrue(server.state.uploads[it!!.removePrefix("uploads/")]!!.bytes.size > 100)
        }
        val mine = runBlocking { Repository().requestArticleCreated(token, "rina", "blog", "all", "desc") }!!.body()!!
        // The new article also has to show in the author's own list, fetched through Repository
        // with the same token.
        assertTrue(mine.data!!.any { it.title == "Tidur Siang Si Kecil" })
    }

    @Test
    fun eachStepShowsItsChecks() {
        signedIn("rina")
        screen = launch(InputArticleActivity::class.java)
        // Next on an empty first step flags the title and the summary together.
        click(R.id.materialButtonNext)
        assertEquals("Kolom tidak boleh kosong!", field(R.id.textInputArticleTitle).error)
        assertEquals("Kolom tidak boleh kosong!", field(R.id.textInputArticleShortDesc).error)
        field(R.id.textInputArticleTitle).editText!!.setText("Judul")
        field(R.id.textInputArticleShortDesc).editText!!.setText("Ringkas")
        click(R.id.materialButtonNext)
        // The missing-banner check shows as text on the screen, not as a field error, so the test
        // waits for that text to appear.
        waitFor("the banner check") { shown().contains("Mohon pilih gambar artikel!") }
        pickBanner()
        click(R.id.materialButtonNext)
        idle()

        writeContent(words(299))
        click(R.id.materialButtonNext)
        idle()
        // At 299 words the content field shows articleLimitException and the flow stays on the
        // content step.
        assertEquals(context.getString(R.string.articleLimitException), field(R.id.textInputBodyInputArticle).error)
        assertTrue(top() is CreateArticleContentFragment)
        writeContent(words(300))
        click(R.id.materialButtonNext)
        idle()

        click(R.id.materialButtonNext)
        // With no chip and no keywords, the category message and the keyword field error both
        // appear on one click.
        assertTrue(shown().contains("Mohon pilih kategori artikel!"))
        assertEquals("Mohon pilih HasTag artikel!", field(R.id.textInputMetaKeywords).error)
        waitFor("the categories") { top().requireView().findViewById<ChipGroup>(R.id.chipGroupCategory).childCount == 11 }
        listOf("Bayi", "Balita", "Kesehatan").forEach { chip(it).performClick() }
        field(R.id.textInputMetaKeywords).editText!!.setText("berjalan balita motorik")
        click(R.id.materialButtonNext)
        // Three ticked chips exceed the maximum of two, so the flow stays on the category step.
        assertTrue(shown().contains("Maks Kategori yang dipilih hanya boleh 2"))
        assertTrue(top() is CreateArticleCategoryFragment)
        // unticking one keeps the tags as typed
        chip("Kesehatan").performClick()
        assertEquals("berjalan balita motorik", field(R.id.textInputMetaKeywords).editText!!.text.toString().trim())
    }
}
