/*
 * Returns the one navigation action for this screen as an ActionOnlyNavDirections, which has an
 * action id but no arguments.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

public class KidsDataFragmentDirections {
  private KidsDataFragmentDirections() {
  }

  public static NavDirections actionKidsBiodataFragmentToReasonFragment() {
    return new ActionOnlyNavDirections(R.id.action_kidsBiodataFragment_to_reasonFragment);
  }
}
