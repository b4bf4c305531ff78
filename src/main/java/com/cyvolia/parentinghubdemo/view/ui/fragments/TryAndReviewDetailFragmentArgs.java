/*
 * Holds the single optional String argument "slug" for the try-and-review detail screen and moves
 * it between a Bundle and a private HashMap. fromBundle and the Builder fill the map, while
 * getSlug and toBundle read it. An unset slug is a missing key rather than a stored null, and
 * equals keeps those two cases apart.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TryAndReviewDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private TryAndReviewDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TryAndReviewDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static TryAndReviewDetailFragmentArgs fromBundle(Bundle bundle) {
    TryAndReviewDetailFragmentArgs __result = new TryAndReviewDetailFragmentArgs();
    // Sets the loader before reading so parcelled values resolve against the app's classes; a null
    // bundle throws NullPointerException here.
    bundle.setClassLoader(TryAndReviewDetailFragmentArgs.class.getClassLoader());
    // Copies the key only when present; a non-String value under "slug" comes back from getString
    // as null but still marks the key present.
    if (bundle.containsKey("slug")) {
      String slug;
      slug = bundle.getString("slug");
      __result.arguments.put("slug", slug);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getSlug() {
    return (String) arguments.get("slug");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("slug")) {
      String slug = (String) arguments.get("slug");
      __result.putString("slug", slug);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TryAndReviewDetailFragmentArgs that = (TryAndReviewDetailFragmentArgs) object;
    // A missing slug and a slug explicitly set to null are unequal, though getSlug returns null
    // for both.
    if (arguments.containsKey("slug") != that.arguments.containsKey("slug")) {
      return false;
    }
    if (getSlug() != null ? !getSlug().equals(that.getSlug()) : that.getSlug() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: slug "a" gives 31*1+97 = 128, while a missing or null slug gives 31.
    result = 31 * result + (getSlug() != null ? getSlug().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TryAndReviewDetailFragmentArgs{"
        + "slug=" + getSlug()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(TryAndReviewDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public TryAndReviewDetailFragmentArgs build() {
      // The constructor copies the map, so later setSlug calls on this Builder do not alter
      // instances already built.
      TryAndReviewDetailFragmentArgs result = new TryAndReviewDetailFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setSlug(String slug) {
      this.arguments.put("slug", slug);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getSlug() {
      return (String) arguments.get("slug");
    }
  }
}
