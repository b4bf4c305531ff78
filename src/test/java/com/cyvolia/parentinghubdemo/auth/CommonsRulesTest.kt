/*
 * Robolectric tests of the helpers in utils/commons: the validate and warn rules on
 * TextInputLayout, TimeUtils' relative time text, the Glide decoder and encoder pair, and
 * SearchUtility's recent queries. field() builds a standalone themed TextInputLayout that is not
 * part of any screen. The local type helper sets text and returns the same layout, so the error
 * that validate reacts with can be read right after typing.
 */
package com.cyvolia.parentinghubdemo.auth

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.ContextThemeWrapper
import com.bumptech.glide.load.Options
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.SearchUtility
import com.cyvolia.parentinghubdemo.utils.commons.SvgOrImageDecoder
import com.cyvolia.parentinghubdemo.utils.commons.SvgOrImageEncoder
import com.cyvolia.parentinghubdemo.utils.commons.TimeUtils
import com.cyvolia.parentinghubdemo.utils.commons.Utils.Companion.validate
import com.cyvolia.parentinghubdemo.utils.commons.Utils.Companion.warn
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

/** The rules in utils/commons that the forms and lists rest on. */
class CommonsRulesTest : AppTestBase() {

    private fun field(): TextInputLayout {
        // The field is wrapped in AppTheme because these material widgets are created outside any
        // activity.
        val themed = ContextThemeWrapper(context, R.style.AppTheme)
        return TextInputLayout(themed).apply { addView(TextInputEditText(themed)) }
    }

    private fun TextInputLayout.type(text: String): TextInputLayout = apply { editText!!.setText(text) }

    @Test
    fun validateKeepsTheLengthBetweenBothBoundsAndDropsLeadingSpaces() {
        // The bounds are inclusive. Trace: 9 characters gives the error, 10 and 12 give none, and
        // 13 gives the error again.
        val phone = field().apply { validate(max = 12, min = 10) }
        val error = "Kolom harus terdiri dari 10 sampai 12 karakter"
        assertEquals(error, phone.type("081234567").error)
        assertNull(phone.type("0812345678").error)
        assertNull(phone.type("081234567890").error)
        assertEquals(error, phone.type("0812345678901").error)
        // Typing "   ab" leaves "ab", so leading spaces are removed from the field itself.
        assertEquals("ab", phone.type("   ab").editText!!.text.toString())
        // without both bounds there is no length rule
        assertNull(field().apply { validate(helperText = "Tanpa @") }.type("a").error)
        // warn puts the given name into its message, and without a name it uses a generic one.
        assertEquals("Mohon Isi Kolom Alasan", field().apply { warn("Alasan") }.error)
        assertEquals("Mohon Isi Kolom Ini", field().apply { warn() }.error)
    }

    @Test
    fun timeFormatIsRelativeUpToAMonthThenADate() {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // The format drops milliseconds, so the parsed time can be up to 999 ms later. That is why
        // the cases below add 1000 ms to stay above a unit boundary.
        fun ago(millis: Long) = TimeUtils.getTimeFormat(format.format(System.currentTimeMillis() - millis))
        val minute = 60_000L
        val hour = 60 * minute
        assertEquals("beberapa saat yang lalu", ago(20_000))
        assertEquals("5 menit yang lalu", ago(5 * minute + 1000))
        // 90 minutes reads as "beberapa jam", not a count, while 5 hours gives "5 jam". Likewise
        // 30 hours is "kemarin" and 72 hours is "3 hari".
        assertEquals("beberapa jam yang lalu", ago(90 * minute))
        assertEquals("5 jam yang lalu", ago(5 * hour + 1000))
        assertEquals("kemarin", ago(30 * hour))
        assertEquals("3 hari yang lalu", ago(72 * hour + 1000))
        val old = ago(40 * 24 * hour)
        // Past a month only the shape of a date is checked, word, day, word and four-digit year,
        // and the message shows the actual text if it fails.
        assertTrue(old, old.matches(Regex("\\S+, \\d{1,2} \\S+ \\d{4}")))
    }

    @Test
    fun glidesSvgOrImageStepsDecodeABitmapAndRefuseTheRest() {
        // The input is a 4x3 PNG, so the decoded width 4 and the re-encoded height 3 show the size
        // survived both steps.
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val decoded = SvgOrImageDecoder().decode(ByteArrayInputStream(png), 4, 3, Options())
        assertEquals(4, decoded.get().bitmap!!.width)
        val file = File.createTempFile("cached", ".png")
        assertTrue(SvgOrImageEncoder().encode(decoded, file, Options()))
        assertEquals(3, BitmapFactory.decodeFile(file.path).height)
        // The PNG cut to its first 20 bytes cannot be decoded, and the decoder throws IOException
        // instead of returning null.
        assertThrows(IOException::class.java) { SvgOrImageDecoder().decode(ByteArrayInputStream(png.copyOf(20)), 4, 3, Options()) }
    }

    @Test
    fun recentSearchesAreReplacedAsAWhole() {
        val recent = SearchUtility()
        // The stored list starts empty. A call with a list replaces it, and a call without a list
        // clears it.
        assertEquals(emptyList<String>(), recent.getQueries(context))
        recent.setNewQuery(context, listOf("mpasi", "tidur"))
        assertEquals(listOf("mpasi", "tidur"), recent.getQueries(context))
        recent.setNewQuery(context)
        assertEquals(emptyList<String>(), recent.getQueries(context))
    }
}
