/*
 * Moves the articleData string between a navigation arguments bundle and code, keeping apart a key
 * that was never set from one set to null. fromBundle and the Builder are the only writers of the
 * private map. The getter, toBundle, equals, hashCode and toString only read it, so an instance
 * does not change once made.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Carries one optional string, articleData, into this fragment.
 */
public class CreateArticleContentFragmentArgs implements NavArgs {
  /**
   * Holds the key only when it was given; containsKey on this map is what tells "absent" from
   * "present but null".
   */
  private final HashMap arguments = new HashMap();

  private CreateArticleContentFragmentArgs() {
  }

  private CreateArticleContentFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CreateArticleContentFragmentArgs fromBundle(Bundle bundle) {
    CreateArticleContentFragmentArgs __result = new CreateArticleContentFragmentArgs();
    // The bundle gets this class's loader before it is read; bundle must be non-null, since it is
    // dereferenced directly.
    bundle.setClassLoader(CreateArticleContentFragmentArgs.class.getClassLoader());
    // With the key missing the map stays empty, so getArticleData returns null and toBundle writes
    // nothing.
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
    // A present null is still written, so fromBundle on the result finds the key again and the
    // round trip keeps it present.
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
    CreateArticleContentFragmentArgs that = (CreateArticleContentFragmentArgs) object;
    // Presence counts: args holding articleData as null are not equal to args without it, though
    // both hash to 31.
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
    // Starting from 1, an absent or null value gives 31 * 1 + 0 = 31, and a string s gives 31 +
    // s.hashCode().
    result = 31 * result + (getArticleData() != null ? getArticleData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreateArticleContentFragmentArgs{"
        + "articleData=" + getArticleData()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(CreateArticleContentFragmentArgs original) {
      // Copies the entries, so setters on this builder leave original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public CreateArticleContentFragmentArgs build() {
      // The constructor copies the map again, so calling setArticleData after build does not alter
      // the built args.
      CreateArticleContentFragmentArgs result = new CreateArticleContentFragmentArgs(arguments);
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
