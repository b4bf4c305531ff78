/*
 * Runs the article creation flow inside one navigation host. The toolbar follows the nav graph's
 * destinations. On the first step, Back asks for confirmation before the activity closes and the
 * unsaved article is lost. On deeper steps, Back simply returns to the previous step.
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

/**
 * Hosts the article creation steps. The draft travels between the steps in [viewModel].
 */
class InputArticleActivity : BaseActivity() {

    /**
     * Created on first access and kept across configuration changes; SavedStateViewModelFactory
     * can give it the application and a SavedStateHandle backed by this activity's saved state.
     */
    val viewModel: CreateStateViewModel by viewModels {
        SavedStateViewModelFactory(application, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_article)
        // ADJUST_RESIZE keeps the article fields visible above the keyboard.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val toolbar = findViewById<MaterialToolbar>(R.id.MaterialToolbarCreateArticle)
        // The nav host lives in the layout set above, so this lookup only works after
        // setContentView.
        val navController = findNavController(R.id.nav_host_input_article)
        // Ties the toolbar title and up arrow to the current destination, so the up arrow stays
        // hidden on the graph's start step.
        NavigationUI.setupWithNavController(
            toolbar,
            navController
        )
    }

    override fun onBackPressed() {
        // Back on the graph's start destination asks before leaving; deeper screens pop normally.
        val startDestination = findNavController(R.id.nav_host_input_article).graph.startDestination
        val currentDestination = findNavController(R.id.nav_host_input_article).currentDestination
        // currentDestination is null before the graph has shown any screen; Back then falls
        // through to the default handling.
        if (currentDestination != null && startDestination == currentDestination.id) {
            showConfirmQuitDialog()
        } else super.onBackPressed()
    }

    /**
     * Yakin finishes the activity and drops the draft; Tutup only closes the dialog and leaves the
     * user on the first step.
     */
    private fun showConfirmQuitDialog() {
        MaterialAlertDialogBuilder(this, R.style.CustomMaterialDialog)
            .setTitle("Anda Yakin?")
            .setMessage("Artikel anda tidak akan tersimpan saat anda memilih yakin")
            .setPositiveButton("Yakin") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setNegativeButton("Tutup") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
