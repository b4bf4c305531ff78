/*
 * Hosts a review-input flow in a navigation host, ties its toolbar to that host's nav controller,
 * and intercepts Back. On the flow's start destination, Back asks for confirmation in a dialog; on
 * deeper destinations it keeps the default behaviour.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.base.BaseActivity
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.CreateStateViewModel

class InputReviewActivity : BaseActivity() {

    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes; the factory gets the application and this activity as the saved-state owner.
     */
    val viewModel: CreateStateViewModel by viewModels {
        SavedStateViewModelFactory(application, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_review)
        // Resizes the window when the soft keyboard opens so input fields stay visible.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val toolbar = findViewById<MaterialToolbar>(R.id.MaterialToolbarCreateReview)
        val navController = findNavController(R.id.nav_host_create_review)
        // Lets the toolbar title and up button follow the nav controller's current destination.
        NavigationUI.setupWithNavController(
            toolbar,
            navController
        )
    }

    override fun onBackPressed() {
        // Destination ids are compared; a null current destination falls through to the default
        // Back handling.
        val startDestination = findNavController(R.id.nav_host_create_review).graph.startDestination
        val currentDestination = findNavController(R.id.nav_host_create_review).currentDestination
        // ask before leaving from the first screen of the review flow
        if (currentDestination != null && startDestination == currentDestination.id) {
            showConfirmQuitDialog()
        } else super.onBackPressed()
    }

    private fun showConfirmQuitDialog() {
        MaterialAlertDialogBuilder(this, R.style.CustomMaterialDialog)
            .setTitle("Anda Yakin?")
            .setMessage("Ulasan anda tidak akan tersimpan saat anda memilih yakin")
            .setPositiveButton("Yakin") { dialog, _ ->
                finish()
                // The positive choice finishes the whole activity and discards the flow; the
                // negative one only closes the dialog.
                dialog.dismiss()
            }
            .setNegativeButton("Tutup") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
