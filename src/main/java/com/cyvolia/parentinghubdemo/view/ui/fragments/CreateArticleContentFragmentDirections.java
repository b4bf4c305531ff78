/*
 * Builds the two navigation actions the article content step can take, each a NavDirections that a
 * NavController reads through getActionId and getArguments. A static factory returns an action
 * with an empty argument map, chained setters fill it, and getArguments turns the map into a
 * Bundle holding only the keys that were set. equals and hashCode cover both the arguments and the
 * action id, so two actions with the same values and target compare equal.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

/**
 * Navigation actions from the article content step: on to the categories, or into the editor dialog.
 */
public class CreateArticleContentFragmentDirections {
  private CreateArticleContentFragmentDirections() {
  }

  /**
   * Each call returns a new action with its own map, so setters on one never reach another.
   */
  public static ArticleCategoryDest articleCategoryDest() {
    return new ArticleCategoryDest();
  }

  public static ArticleContentDialogDest articleContentDialogDest() {
    return new ArticleContentDialogDest();
  }

  public static class ArticleCategoryDest implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ArticleCategoryDest() {
    }

    /**
     * Returns this so calls chain; storing null still counts as set.
     */
    public ArticleCategoryDest setArticleData(String articleData) {
      this.arguments.put("articleData", articleData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only set keys go in the bundle, so the destination sees articleData missing, not null,
      // when the setter was never called.
      if (arguments.containsKey("articleData")) {
        String articleData = (String) arguments.get("articleData");
        __result.putString("articleData", articleData);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id the navigation graph gives this action; NavController resolves the destination from
      // it.
      return R.id.articleCategoryDest;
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
      ArticleCategoryDest that = (ArticleCategoryDest) object;
      // Compares presence before value, so a null set explicitly differs from one never set.
      if (arguments.containsKey("articleData") != that.arguments.containsKey("articleData")) {
        return false;
      }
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
      result = 31 * result + (getArticleData() != null ? getArticleData().hashCode() : 0);
      // Folds the id in after the value: with articleData absent this is 31 * 31 + id = 961 + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ArticleCategoryDest(actionId=" + getActionId() + "){"
          + "articleData=" + getArticleData()
          + "}";
    }
  }

  public static class ArticleContentDialogDest implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ArticleContentDialogDest() {
    }

    /**
     * Both setters feed the same map that getArguments reads; from is boxed to Integer when
     * stored.
     */
    public ArticleContentDialogDest setData(String data) {
      this.arguments.put("data", data);
      return this;
    }

    public ArticleContentDialogDest setFrom(int from) {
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
      if (arguments.containsKey("from")) {
        // Unboxes the stored Integer back to int for putInt.
        int from = (int) arguments.get("from");
        __result.putInt("from", from);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.articleContentDialogDest;
    }

    @SuppressWarnings("unchecked")
    public String getData() {
      return (String) arguments.get("data");
    }

    @SuppressWarnings("unchecked")
    public int getFrom() {
      // Unboxes the stored Integer, so setFrom has to have been called before this.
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
      ArticleContentDialogDest that = (ArticleContentDialogDest) object;
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
        return false;
      }
      // from is compared first for presence, then by its int value, and the action id last.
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
      return "ArticleContentDialogDest(actionId=" + getActionId() + "){"
          + "data=" + getData() + ", "
          + "from=" + getFrom()
          + "}";
    }
  }

}
