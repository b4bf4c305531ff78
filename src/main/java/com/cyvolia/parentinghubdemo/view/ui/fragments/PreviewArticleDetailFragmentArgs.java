/*
 * Holds the arguments this destination receives: one optional string under "articleData".
 * fromBundle reads it from an incoming Bundle, toBundle writes it back in the same shape, and
 * Builder creates or edits an instance without changing the original. A missing key and a null
 * value are kept apart. Both give null from getArticleData, but only a present key is written by
 * toBundle and counted by equals.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PreviewArticleDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PreviewArticleDetailFragmentArgs() {
  }

  private PreviewArticleDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PreviewArticleDetailFragmentArgs fromBundle(Bundle bundle) {
    PreviewArticleDetailFragmentArgs __result = new PreviewArticleDetailFragmentArgs();
    // The class loader is set before any read because Bundle uses it when it unparcels its stored
    // values. A null bundle throws NullPointerException here.
    bundle.setClassLoader(PreviewArticleDetailFragmentArgs.class.getClassLoader());
    // The key is copied only if present, so a Bundle without it gives an instance whose toBundle
    // result is empty.
    if (bundle.containsKey("articleData")) {
      String articleData;
      articleData = bundle.getString("articleData");
      __result.arguments.put("articleData", articleData);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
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
    PreviewArticleDetailFragmentArgs that = (PreviewArticleDetailFragmentArgs) object;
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
    // Presence is not hashed, so an unset value and a null value both hash to 31 * 1 + 0 = 31. The
    // value "a" gives 31 + 97 = 128.
    result = 31 * result + (getArticleData() != null ? getArticleData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PreviewArticleDetailFragmentArgs{"
        + "articleData=" + getArticleData()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * Copies the entries, so setters on this builder leave the original instance unchanged.
     */
    public Builder(PreviewArticleDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public PreviewArticleDetailFragmentArgs build() {
      // The constructor copies the builder's map with putAll, so later setter calls on this
      // builder do not reach the built instance.
      PreviewArticleDetailFragmentArgs result = new PreviewArticleDetailFragmentArgs(arguments);
      return result;
    }

    public Builder setArticleData(String articleData) {
      this.arguments.put("articleData", articleData);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getArticleData() {
      return (String) arguments.get("articleData");
    }
  }
}
