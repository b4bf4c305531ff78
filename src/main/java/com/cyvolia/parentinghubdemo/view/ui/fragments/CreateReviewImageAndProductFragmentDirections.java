/*
 * Builds the one navigation action out of the review banner and product step, carrying an optional
 * reviewData string onward. The factory hands out an empty action, setReviewData fills it, and
 * NavController reads getActionId and getArguments.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

/**
 * Navigation actions from the review banner and product step.
 */
public class CreateReviewImageAndProductFragmentDirections {
  private CreateReviewImageAndProductFragmentDirections() {
  }

  public static ReviewContentFragmentDest reviewContentFragmentDest() {
    // Each call gives a separate action with its own map.
    return new ReviewContentFragmentDest();
  }

  public static class ReviewContentFragmentDest implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ReviewContentFragmentDest() {
    }

    /**
     * Null is stored as a value and still marks the key as set.
     */
    public ReviewContentFragmentDest setReviewData(String reviewData) {
      this.arguments.put("reviewData", reviewData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only a set key reaches the bundle; an unset one is simply missing at the destination.
      if (arguments.containsKey("reviewData")) {
        String reviewData = (String) arguments.get("reviewData");
        __result.putString("reviewData", reviewData);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // NavController resolves the destination from this graph id.
      return R.id.reviewContentFragmentDest;
    }

    @SuppressWarnings("unchecked")
    public String getReviewData() {
      return (String) arguments.get("reviewData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ReviewContentFragmentDest that = (ReviewContentFragmentDest) object;
      // Presence is compared first, so null-set and unset are not equal, although both hash to 961
      // plus the id.
      if (arguments.containsKey("reviewData") != that.arguments.containsKey("reviewData")) {
        return false;
      }
      if (getReviewData() != null ? !getReviewData().equals(that.getReviewData()) : that.getReviewData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getReviewData() != null ? getReviewData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ReviewContentFragmentDest(actionId=" + getActionId() + "){"
          + "reviewData=" + getReviewData()
          + "}";
    }
  }

}
