package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.cyvolia.parentinghubdemo.R

/**
 * Last step of the try-and-review registration: tells the user the registration was sent. The
 * button closes the registration activity.
 */
class TryAndReviewSuccessFragment : Fragment(R.layout.fragment_try_and_review_success) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.materialButtonFinishRegistration).setOnClickListener {
            activity?.finish()
        }
    }
}
