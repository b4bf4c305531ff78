/*
 * Builds the navigation action from the article category step to the preview, carrying the draft
 * as an optional articleData string. Callers get one through previewFragmentDest, may chain
 * setArticleData, and pass it to a NavController, which reads the action id and the Bundle.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

/**
 * Navigation actions from the article category step.
 */
public class CreateArticleCategoryFragmentDirections {
  /**
   * Private, so actions come only from the static factory.
   */
  private CreateArticleCategoryFragmentDirections() {
  }

  public static PreviewFragmentDest previewFragmentDest() {
    return new PreviewFragmentDest();
  }

  public static class PreviewFragmentDest implements NavDirections {
    /**
     * Holds articleData only once it is set; an unset key is left out of the Bundle entirely.
     */
    private final HashMap arguments = new HashMap();

    private PreviewFragmentDest() {
    }

    public PreviewFragmentDest setArticleData(String articleData) {
      this.arguments.put("articleData", articleData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("articleData")) {
        String articleData = (String) arguments.get("articleData");
        __result.putString("articleData", articleData);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.previewFragmentDest;
    }

    @SuppressWarnings("unchecked")
    public String getArticleData() {
      return (String) arguments.get("articleData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      PreviewFragmentDest that = (PreviewFragmentDest) object;
      if (arguments.containsKey("articleData") != that.arguments.containsKey("articleData")) {
        return false;
      }
      // Presence is compared first, so an explicit null and an unset value are unequal, yet
      // hashCode gives both the same hash.
      if (getArticleData() != null ? !getArticleData().equals(that.getArticleData()) : that.getArticleData() != null) {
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
      // Folds the value and the action id with 31: for a null value the result is 31 * 31 +
      // actionId.
      result = 31 * result + (getArticleData() != null ? getArticleData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "PreviewFragmentDest(actionId=" + getActionId() + "){"
          + "articleData=" + getArticleData()
          + "}";
    }
  }

}
