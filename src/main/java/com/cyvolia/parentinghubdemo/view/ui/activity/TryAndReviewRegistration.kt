/*
 * Hosts a multi-step registration form whose steps live in the navigation host fragment
 * fragmentRegisration. The activity keeps the latest form state by observing a JSON string from
 * the shared view model and parsing it into a TRInputModel. A back press on the start destination
 * opens a confirmation dialog, and leaving through it discards the form; on any other step the
 * default back handling runs.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.components.models.giveaway.TRInputModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.SharedTryAndReview

class TryAndReviewRegistration : AppCompatActivity() {

    /**
     * The view model is obtained with viewModels(), so it is scoped to this activity and survives
     * configuration changes.
     */
    val sharedRegistrationViewModel: SharedTryAndReview by viewModels()
    val args: TryAndReviewRegistrationArgs by navArgs()
    /**
     * Starts as an empty model and is replaced as a whole on each emission, never merged.
     */
    private var registrationItem: TRInputModel = TRInputModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_try_and_review_registration)

        sharedRegistrationViewModel.registrationItems.observe(this){ itemJson->
            val gsonBuilder = Gson()
            // Gson builds a fresh TRInputModel from the JSON; malformed JSON throws
            // JsonSyntaxException inside the observer.
            registrationItem = gsonBuilder.fromJson(itemJson, TRInputModel::class.java)
        }


    }

    override fun onBackPressed() {
        // Both lookups use !!, so this crashes if the host fragment is absent. If
        // currentDestination is null, the id check below is false and the default back runs.
        val startDestinationID = supportFragmentManager.findFragmentById(R.id.fragmentRegisration)!!.findNavController().graph.startDestination
        val currentDestination = supportFragmentManager.findFragmentById(R.id.fragmentRegisration)!!.findNavController().currentDestination
        // Leaving from the first step discards the form, so ask first
        if(currentDestination?.id == startDestinationID){
            showConfirmQuitDialog()
        } else
            super.onBackPressed()
    }

    /**
     * The positive button finishes the activity and loses unsaved input, while the negative button
     * only closes the dialog.
     */
    private fun showConfirmQuitDialog(){
        MaterialAlertDialogBuilder(this, R.style.CustomMaterialDialog)
            .setTitle("Anda Yakin?")
            .setMessage("Formulir anda tidak akan tersimpan saat anda memilih yakin")
            .setPositiveButton("Yakin") { d: DialogInterface, _: Int ->
                finish()
                d.dismiss()
            }
            .setNegativeButton("Tutup") { d: DialogInterface, _: Int ->
                d.dismiss()
            }
            .show()
    }




}
