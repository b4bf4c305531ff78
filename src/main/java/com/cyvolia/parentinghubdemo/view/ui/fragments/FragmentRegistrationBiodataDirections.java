/*
 * Supplies this screen's single navigation action as an ActionOnlyNavDirections, which carries
 * only the action id and an empty argument Bundle.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

public class FragmentRegistrationBiodataDirections {
  private FragmentRegistrationBiodataDirections() {
  }

  public static NavDirections actionBiodataFragmentToKidsBiodataFragment() {
    return new ActionOnlyNavDirections(R.id.action_biodataFragment_to_kidsBiodataFragment);
  }
}
