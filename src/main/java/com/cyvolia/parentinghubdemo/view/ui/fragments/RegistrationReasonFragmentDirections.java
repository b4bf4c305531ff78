/*
 * Provides the one navigation action leaving the registration reason screen, which carries no
 * arguments.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

public class RegistrationReasonFragmentDirections {
  private RegistrationReasonFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionReasonFragmentToFragmentTryAndReviewSuccess() {
    // ActionOnlyNavDirections supplies only this action id and an empty argument Bundle.
    return new ActionOnlyNavDirections(R.id.action_reasonFragment_to_fragmentTryAndReviewSuccess);
  }
}
