/*
 * Carries one optional string argument, articleData, between a Bundle and a typed object.
 * fromBundle copies it into a private map when the key exists, and getArticleData and toBundle
 * read that map. Builder sets or copies the value before build makes a new instance.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CreateArticleCategoryFragmentArgs implements NavArgs {
  /**
   * Holds articleData only when it was supplied; a null value still counts as present.
   */
  private final HashMap arguments = new HashMap();

  private CreateArticleCategoryFragmentArgs() {
  }

  private CreateArticleCategoryFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CreateArticleCategoryFragmentArgs fromBundle(Bundle bundle) {
    CreateArticleCategoryFragmentArgs __result = new CreateArticleCategoryFragmentArgs();
    bundle.setClassLoader(CreateArticleCategoryFragmentArgs.class.getClassLoader());
    // Without the key the map stays empty, and toBundle returns an empty Bundle.
    if (bundle.containsKey("articleData")) {
      String articleData;
      articleData = bundle.getString("articleData");
      __result.arguments.put("articleData", articleData);
    }
    return __result;
  }

  public String getArticleData() {
    return (String) arguments.get("articleData");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("articleData")) {
      String articleData = (String) arguments.get("articleData");
      __result.putString("articleData", articleData);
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
    CreateArticleCategoryFragmentArgs that = (CreateArticleCategoryFragmentArgs) object;
    // An unset articleData and one set to null compare unequal here, even though both produce the
    // same hash.
    if (arguments.containsKey("articleData") != that.arguments.containsKey("articleData")) {
      return false;
    }
    if (getArticleData() != null ? !getArticleData().equals(that.getArticleData()) : that.getArticleData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For a null or absent value this gives 31*1 + 0 = 31.
    result = 31 * result + (getArticleData() != null ? getArticleData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreateArticleCategoryFragmentArgs{"
        + "articleData=" + getArticleData()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(CreateArticleCategoryFragmentArgs original) {
      // Copies the original's entries, so changes made through this Builder leave the original
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    public CreateArticleCategoryFragmentArgs build() {
      // The constructor copies the map, so later setArticleData calls on this Builder don't change
      // the returned args.
      CreateArticleCategoryFragmentArgs result = new CreateArticleCategoryFragmentArgs(arguments);
      return result;
    }

    public Builder setArticleData(String articleData) {
      this.arguments.put("articleData", articleData);
      return this;
    }

    public String getArticleData() {
      return (String) arguments.get("articleData");
    }
  }
}
