package com.cyvolia.parentinghubdemo.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The auth tests' base (AppTestBase gives each test a new snackbar queue, as a new app has). */
abstract class AuthTestBase : AppTestBase()

/** Small helpers the auth tests share: what a user types, taps and reads. */

fun Activity.type(id: Int, text: String) = findViewById<TextInputLayout>(id).editText!!.setText(text)

fun Activity.tap(id: Int) {
    findViewById<View>(id).performClick()
}

/** The error a TextInputLayout shows, null when none. */
fun Activity.errorOf(id: Int): String? = findViewById<TextInputLayout>(id).error?.toString()

/** The texts of the snackbars on screen, oldest first. */
fun Activity.snackbars(): List<String> = all(window.decorView).filter { it.id == R.id.snackbar_text }.map { (it as TextView).text.toString() }

private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

/** The next activity started by anyone, without taking it off the list. */
fun peekStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()

fun peekStartedClass(): String? = peekStarted()?.component?.className

fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
