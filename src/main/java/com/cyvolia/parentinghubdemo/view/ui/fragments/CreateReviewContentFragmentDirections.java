/*
 * Builds the two navigation actions the review content step can take: on to the images with an
 * optional reviewData string, or into the dialog with data and from. Each factory returns a new
 * action with an empty map, setters fill it, and a NavController reads getActionId and
 * getArguments. getArguments puts only the set keys into the Bundle, and equals and hashCode take
 * in every argument plus the action id.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

/**
 * Navigation actions from the review content step: on to the images, or into the editor dialog.
 */
public class CreateReviewContentFragmentDirections {
  private CreateReviewContentFragmentDirections() {
  }

  /**
   * New action per call, with its own empty argument map.
   */
  public static ActionFragmentReviewContentToFragmentReviewImages actionFragmentReviewContentToFragmentReviewImages() {
    return new ActionFragmentReviewContentToFragmentReviewImages();
  }

  public static ActionFragmentReviewContentToDialogArticleContent actionFragmentReviewContentToDialogArticleContent() {
    return new ActionFragmentReviewContentToDialogArticleContent();
  }

  public static class ActionFragmentReviewContentToFragmentReviewImages implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFragmentReviewContentToFragmentReviewImages() {
    }

    /**
     * Chains by returning this; a null value still counts as set.
     */
    public ActionFragmentReviewContentToFragmentReviewImages setReviewData(String reviewData) {
      this.arguments.put("reviewData", reviewData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // reviewData goes into the bundle only when set, so the destination can tell missing from
      // null.
      if (arguments.containsKey("reviewData")) {
        String reviewData = (String) arguments.get("reviewData");
        __result.putString("reviewData", reviewData);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The graph's id for this action; NavController looks up the destination with it.
      return R.id.action_fragmentReviewContent_to_fragmentReviewImages;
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
      ActionFragmentReviewContentToFragmentReviewImages that = (ActionFragmentReviewContentToFragmentReviewImages) object;
      // Checks presence first: a reviewData set to null does not equal one never set.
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
      // With reviewData absent this is 31 * 31 + id = 961 + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentReviewContentToFragmentReviewImages(actionId=" + getActionId() + "){"
          + "reviewData=" + getReviewData()
          + "}";
    }
  }

  public static class ActionFragmentReviewContentToDialogArticleContent implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFragmentReviewContentToDialogArticleContent() {
    }

    /**
     * data and from share one map that getArguments reads back.
     */
    public ActionFragmentReviewContentToDialogArticleContent setData(String data) {
      this.arguments.put("data", data);
      return this;
    }

    /**
     * The int is boxed to Integer in the map.
     */
    public ActionFragmentReviewContentToDialogArticleContent setFrom(int from) {
      this.arguments.put("from", from);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        String data = (String) arguments.get("data");
        __result.putString("data", data);
      }
      // from is written only when setFrom was called, unboxed for putInt.
      if (arguments.containsKey("from")) {
        int from = (int) arguments.get("from");
        __result.putInt("from", from);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The graph's id for the move into the dialog.
      return R.id.action_fragmentReviewContent_to_dialogArticleContent;
    }

    @SuppressWarnings("unchecked")
    public String getData() {
      return (String) arguments.get("data");
    }

    @SuppressWarnings("unchecked")
    public int getFrom() {
      // Unboxes the stored Integer, so setFrom has to come before this.
      return (int) arguments.get("from");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentReviewContentToDialogArticleContent that = (ActionFragmentReviewContentToDialogArticleContent) object;
      // Each key is checked for presence, then value: data by equals, from as an int, and finally
      // the action id.
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
        return false;
      }
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      if (getFrom() != that.getFrom()) {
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
      // Example: data "a" (hash 97) and from 2 give 31 + 97 = 128, then 128 * 31 + 2 = 3970, then
      // 3970 * 31 + id = 123070 + id.
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + getFrom();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentReviewContentToDialogArticleContent(actionId=" + getActionId() + "){"
          + "data=" + getData() + ", "
          + "from=" + getFrom()
          + "}";
    }
  }

}
