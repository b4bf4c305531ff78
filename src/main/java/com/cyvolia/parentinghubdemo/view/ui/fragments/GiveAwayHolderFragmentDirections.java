/*
 * Builds the navigation request for the giveaway detail action, which carries an optional slug
 * string. The factory returns a fresh action object, setSlug stores the slug, and the navigation
 * library reads getActionId and getArguments, which puts the slug into a Bundle under the key
 * "slug".
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

public class GiveAwayHolderFragmentDirections {
  private GiveAwayHolderFragmentDirections() {
  }

  public static ActionGiveawayDetail actionGiveawayDetail() {
    return new ActionGiveawayDetail();
  }

  public static class ActionGiveawayDetail implements NavDirections {
    /**
     * Contains a key only after setSlug has been called, even if it was called with null.
     */
    private final HashMap arguments = new HashMap();

    private ActionGiveawayDetail() {
    }

    public ActionGiveawayDetail setSlug(String slug) {
      this.arguments.put("slug", slug);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Without setSlug the Bundle is empty. With setSlug(null) the Bundle holds "slug" mapped to
      // null.
      Bundle __result = new Bundle();
      if (arguments.containsKey("slug")) {
        String slug = (String) arguments.get("slug");
        __result.putString("slug", slug);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionGiveawayDetail;
    }

    @SuppressWarnings("unchecked")
    public String getSlug() {
      return (String) arguments.get("slug");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGiveawayDetail that = (ActionGiveawayDetail) object;
      // An unset slug and a slug set to null are unequal here, although both hash to 961 +
      // actionId.
      if (arguments.containsKey("slug") != that.arguments.containsKey("slug")) {
        return false;
      }
      if (getSlug() != null ? !getSlug().equals(that.getSlug()) : that.getSlug() != null) {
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
      result = 31 * result + (getSlug() != null ? getSlug().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGiveawayDetail(actionId=" + getActionId() + "){"
          + "slug=" + getSlug()
          + "}";
    }
  }
}
