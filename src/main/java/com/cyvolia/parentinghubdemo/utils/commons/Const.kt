/*
 * Reads and writes the text of a TextInputLayout's EditText; with no EditText, reads give "" and
 * writes do nothing.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import com.google.android.material.textfield.TextInputLayout

class Const {
    companion object {
        fun TextInputLayout.text(): String {
            return editText?.text?.toString() ?: ""
        }

        @JvmName("textOf")
        fun text(layout: TextInputLayout): String = layout.text()

        fun TextInputLayout.setText(value: String?) {
            editText?.setText(value)
        }
    }
}
