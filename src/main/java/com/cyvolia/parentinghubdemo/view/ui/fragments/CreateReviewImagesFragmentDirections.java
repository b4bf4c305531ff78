/*
 * Builds the navigation request for one action that carries an optional review string. The static
 * factory returns an action object, the caller may store the string with setReviewData, and the
 * navigation library reads getActionId and getArguments to navigate. The string travels in a
 * Bundle under "reviewData", the same key that PreviewReviewFragmentArgs.fromBundle reads.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

public class CreateReviewImagesFragmentDirections {
  private CreateReviewImagesFragmentDirections() {
  }

  public static ActionFragmentReviewImagesToFragmentPreviewReview actionFragmentReviewImagesToFragmentPreviewReview(
      ) {
    return new ActionFragmentReviewImagesToFragmentPreviewReview();
  }

  public static class ActionFragmentReviewImagesToFragmentPreviewReview implements NavDirections {
    /**
     * Holds only the arguments the caller set, so an absent key differs from a key mapped to null.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentReviewImagesToFragmentPreviewReview() {
    }

    public ActionFragmentReviewImagesToFragmentPreviewReview setReviewData(String reviewData) {
      this.arguments.put("reviewData", reviewData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // The key is copied only when present: without setReviewData the Bundle is empty, while
      // setReviewData(null) puts the key with a null value.
      Bundle __result = new Bundle();
      if (arguments.containsKey("reviewData")) {
        String reviewData = (String) arguments.get("reviewData");
        __result.putString("reviewData", reviewData);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragmentReviewImages_to_fragmentPreviewReview;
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
      ActionFragmentReviewImagesToFragmentPreviewReview that = (ActionFragmentReviewImagesToFragmentPreviewReview) object;
      // Presence is compared first, so an unset value is not equal to one set to null, though
      // getReviewData returns null for both.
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
      // With no review data this gives 31 * (31 * 1 + 0) + actionId, which is 961 + actionId.
      result = 31 * result + (getReviewData() != null ? getReviewData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentReviewImagesToFragmentPreviewReview(actionId=" + getActionId() + "){"
          + "reviewData=" + getReviewData()
          + "}";
    }
  }
}
