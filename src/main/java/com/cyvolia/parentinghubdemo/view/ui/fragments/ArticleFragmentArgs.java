/*
 * Receives the category_name and category_fullname strings for a destination and exposes them
 * through typed getters. These are the same Bundle keys that
 * CategoriesBottomSheetDirections.SheetArticles writes. fromBundle reads whichever of the two keys
 * exist into a private map, toBundle writes back only those keys, and equality and hashing compare
 * the two strings. Builder makes an instance from scratch or from a copy of an existing one, and
 * each set call replaces any earlier value for its key.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ArticleFragmentArgs implements NavArgs {
  /**
   * Keys use the Bundle names with underscores while the getters use camel case, so any new
   * argument must use one key string consistently in fromBundle, toBundle, the getters and
   * Builder.
   */
  private final HashMap arguments = new HashMap();

  private ArticleFragmentArgs() {
  }

  private ArticleFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ArticleFragmentArgs fromBundle(Bundle bundle) {
    ArticleFragmentArgs __result = new ArticleFragmentArgs();
    bundle.setClassLoader(ArticleFragmentArgs.class.getClassLoader());
    // Keys are optional: a Bundle without category_name gives args whose getCategoryName returns
    // null.
    if (bundle.containsKey("category_name")) {
      String categoryName;
      categoryName = bundle.getString("category_name");
      __result.arguments.put("category_name", categoryName);
    }
    if (bundle.containsKey("category_fullname")) {
      String categoryFullname;
      categoryFullname = bundle.getString("category_fullname");
      __result.arguments.put("category_fullname", categoryFullname);
    }
    return __result;
  }

  public String getCategoryName() {
    return (String) arguments.get("category_name");
  }

  public String getCategoryFullname() {
    return (String) arguments.get("category_fullname");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ArticleFragmentArgs that = (ArticleFragmentArgs) object;
    if (arguments.containsKey("category_name") != that.arguments.containsKey("category_name")) {
      return false;
    }
    // Null-safe string comparison: two nulls match, but a null against a value does not.
    if (getCategoryName() != null ? !getCategoryName().equals(that.getCategoryName()) : that.getCategoryName() != null) {
      return false;
    }
    if (arguments.containsKey("category_fullname") != that.arguments.containsKey("category_fullname")) {
      return false;
    }
    if (getCategoryFullname() != null ? !getCategoryFullname().equals(that.getCategoryFullname()) : that.getCategoryFullname() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each string adds its hashCode, or 0 for null; with both null the result is 961.
    result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
    result = 31 * result + (getCategoryFullname() != null ? getCategoryFullname().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ArticleFragmentArgs{"
        + "categoryName=" + getCategoryName()
        + ", categoryFullname=" + getCategoryFullname()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(ArticleFragmentArgs original) {
      // Copies the entries, so later setters leave the original args unchanged.
      this.arguments.putAll(original.arguments);
    }

    public ArticleFragmentArgs build() {
      // The private constructor copies the map again, so one Builder can produce several
      // independent instances.
      ArticleFragmentArgs result = new ArticleFragmentArgs(arguments);
      return result;
    }

    public Builder setCategoryName(String categoryName) {
      this.arguments.put("category_name", categoryName);
      return this;
    }

    public Builder setCategoryFullname(String categoryFullname) {
      this.arguments.put("category_fullname", categoryFullname);
      return this;
    }

    public String getCategoryName() {
      return (String) arguments.get("category_name");
    }

    public String getCategoryFullname() {
      return (String) arguments.get("category_fullname");
    }
  }
}
