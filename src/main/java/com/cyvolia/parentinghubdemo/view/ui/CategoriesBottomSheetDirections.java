/*
 * Builds a navigation request for the sheet_articles action. A static factory hands out an empty
 * SheetArticles, and optional chained setters fill a private map under category_name and
 * category_fullname. The navigation layer then reads getActionId and getArguments. Only keys that
 * were set reach the Bundle, and these are the same two keys that ArticleFragmentArgs.fromBundle
 * reads back.
 */
package com.cyvolia.parentinghubdemo.view.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

public class CategoriesBottomSheetDirections {
  /**
   * Private, so the class serves only as a holder for the static factory.
   */
  private CategoriesBottomSheetDirections() {
  }

  public static SheetArticles sheetArticles() {
    return new SheetArticles();
  }

  public static class SheetArticles implements NavDirections {
    /**
     * Raw map keyed by the Bundle key names; a key set to null stays present, which equals and
     * getArguments treat differently from a key that was never set.
     */
    private final HashMap arguments = new HashMap();

    private SheetArticles() {
    }

    /**
     * Returns this so calls chain, e.g. sheetArticles().setCategoryName(a).setCategoryFullname(b);
     * a second call replaces the earlier value.
     */
    public SheetArticles setCategoryName(String categoryName) {
      this.arguments.put("category_name", categoryName);
      return this;
    }

    public SheetArticles setCategoryFullname(String categoryFullname) {
      this.arguments.put("category_fullname", categoryFullname);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Makes a fresh Bundle on each call, so later setter calls don't alter a Bundle already
      // handed out; an unset key is left out rather than written as null.
      Bundle __result = new Bundle();
      if (arguments.containsKey("category_name")) {
        String categoryName = (String) arguments.get("category_name");
        __result.putString("category_name", categoryName);
      }
      if (arguments.containsKey("category_fullname")) {
        String categoryFullname = (String) arguments.get("category_fullname");
        __result.putString("category_fullname", categoryFullname);
      }
      return __result;
    }

    public String getCategoryName() {
      return (String) arguments.get("category_name");
    }

    public String getCategoryFullname() {
      return (String) arguments.get("category_fullname");
    }

    @Override
    public int getActionId() {
      return R.id.sheet_articles;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      SheetArticles that = (SheetArticles) object;
      // Presence is compared first, so an instance with category_name set to null and one without
      // it are unequal even though both getters return null.
      if (arguments.containsKey("category_name") != that.arguments.containsKey("category_name")) {
        return false;
      }
      if (getCategoryName() != null ? !getCategoryName().equals(that.getCategoryName()) : that.getCategoryName() != null) {
        return false;
      }
      if (arguments.containsKey("category_fullname") != that.arguments.containsKey("category_fullname")) {
        return false;
      }
      if (getCategoryFullname() != null ? !getCategoryFullname().equals(that.getCategoryFullname()) : that.getCategoryFullname() != null) {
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
      result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
      result = 31 * result + (getCategoryFullname() != null ? getCategoryFullname().hashCode() : 0);
      // The action id is folded in last; with both names null the result is 31*31*31 + actionId =
      // 29791 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "SheetArticles(actionId=" + getActionId() + "){"
          + "categoryName=" + getCategoryName()
          + ", categoryFullname=" + getCategoryFullname()
          + "}";
    }
  }
}
