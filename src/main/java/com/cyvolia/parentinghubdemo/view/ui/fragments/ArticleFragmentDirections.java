/*
 * Describes the action_article_detail navigation, with optional articleId, slug and byOwner
 * arguments. actionArticleDetail returns an empty request, and the chained setters fill a private
 * map. getArguments turns the keys that were set into a new Bundle whose key names match those
 * ArticleDetailActivityArgs.fromBundle reads. getActionId supplies the resource id that the
 * navigation layer pairs with that Bundle.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

public class ArticleFragmentDirections {
  private ArticleFragmentDirections() {
  }

  public static ActionArticleDetail actionArticleDetail() {
    return new ActionArticleDetail();
  }

  public static class ActionArticleDetail implements NavDirections {
    /**
     * articleId is stored as a boxed Integer; keys that were never set are left out of the Bundle
     * rather than written as defaults.
     */
    private final HashMap arguments = new HashMap();

    private ActionArticleDetail() {
    }

    /**
     * A repeated call overwrites the previous value; the object itself is returned for chaining.
     */
    public ActionArticleDetail setArticleId(int articleId) {
      this.arguments.put("articleId", articleId);
      return this;
    }

    public ActionArticleDetail setSlug(String slug) {
      this.arguments.put("slug", slug);
      return this;
    }

    public ActionArticleDetail setByOwner(String byOwner) {
      this.arguments.put("byOwner", byOwner);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only a set articleId is written, so a reader checking containsKey can tell an unset id
      // from 0.
      if (arguments.containsKey("articleId")) {
        int articleId = (int) arguments.get("articleId");
        __result.putInt("articleId", articleId);
      }
      if (arguments.containsKey("slug")) {
        String slug = (String) arguments.get("slug");
        __result.putString("slug", slug);
      }
      if (arguments.containsKey("byOwner")) {
        String byOwner = (String) arguments.get("byOwner");
        __result.putString("byOwner", byOwner);
      }
      return __result;
    }

    /**
     * Unboxes the stored Integer, so articleId must have been set first or this throws
     * NullPointerException.
     */
    public int getArticleId() {
      return (int) arguments.get("articleId");
    }

    public String getSlug() {
      return (String) arguments.get("slug");
    }

    public String getByOwner() {
      return (String) arguments.get("byOwner");
    }

    @Override
    public int getActionId() {
      return R.id.action_article_detail;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionArticleDetail that = (ActionArticleDetail) object;
      if (arguments.containsKey("articleId") != that.arguments.containsKey("articleId")) {
        return false;
      }
      if (getArticleId() != that.getArticleId()) {
        return false;
      }
      if (arguments.containsKey("slug") != that.arguments.containsKey("slug")) {
        return false;
      }
      if (getSlug() != null ? !getSlug().equals(that.getSlug()) : that.getSlug() != null) {
        return false;
      }
      if (arguments.containsKey("byOwner") != that.arguments.containsKey("byOwner")) {
        return false;
      }
      if (getByOwner() != null ? !getByOwner().equals(that.getByOwner()) : that.getByOwner() != null) {
        return false;
      }
      // The action id is compared as well, though every instance of this class returns the same
      // R.id.action_article_detail.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getArticleId();
      result = 31 * result + (getSlug() != null ? getSlug().hashCode() : 0);
      result = 31 * result + (getByOwner() != null ? getByOwner().hashCode() : 0);
      // E.g. articleId 7 with null strings gives 36518 before this step, then 36518*31 + actionId
      // = 1132058 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionArticleDetail(actionId=" + getActionId() + "){"
          + "articleId=" + getArticleId()
          + ", slug=" + getSlug()
          + ", byOwner=" + getByOwner()
          + "}";
    }
  }
}
