/*
 * Shows an error screen driven by the CustomActivityOnCrash config carried in the launching
 * intent. One button restarts the app when the config allows restarting and names a restart
 * activity, and closes it otherwise. A second view opens a dialog with the full error details read
 * from the same intent, and its positive button makes the same restart-or-close choice. With no
 * config in the intent, the screen finishes at once.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R

class ActivityOnCrash : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_crash)

        // A null config leaves nothing to restart or close with, so the activity finishes and
        // returns before any view gets a listener.
        val config = CustomActivityOnCrash.getConfigFromIntent(intent)
        if (config == null) {
            finish()
            return
        }

        // A restart needs both the flag and a target activity class. If either is missing, the
        // same button closes the app instead.
        if (config.isShowRestartButton && config.getRestartActivityClass() != null) {
            findViewById<MaterialButton>(R.id.materialBtnRestart).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    CustomActivityOnCrash.restartApplication(this@ActivityOnCrash, config)
                }
            })
        } else {
            findViewById<MaterialButton>(R.id.materialBtnRestart).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    CustomActivityOnCrash.closeApplication(this@ActivityOnCrash, config)
                }
            })
        }
        // The error details are read from the launching intent on each click, so every dialog
        // shows the text that came with this launch.
        findViewById<MaterialTextView>(R.id.materialBtnCrashResult).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val errorInformation =
                    CustomActivityOnCrash.getAllErrorDetailsFromIntent(
                        this@ActivityOnCrash,
                        intent
                    )
                val builder = MaterialAlertDialogBuilder(this@ActivityOnCrash, R.style.CustomMaterialDialog)
                builder.setTitle("Error Log")
                // Because the dialog is cancelable, back or an outside tap dismisses it and leaves
                // the crash screen in place.
                builder.setCancelable(true)
                builder.setMessage(errorInformation)
                // This dialog button follows the same rule as the screen's button: it restarts only
                // when restarting is enabled and a restart activity is set, else it closes.
                builder.setPositiveButton("Muat Ulang",
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        if (config.isShowRestartButton && config.getRestartActivityClass() != null) {
                            CustomActivityOnCrash.restartApplication(
                                this@ActivityOnCrash,
                                config
                            )
                        } else {
                            CustomActivityOnCrash.closeApplication(this@ActivityOnCrash, config)
                        }
                    })
                builder.show()
            }
        })
    }
}
