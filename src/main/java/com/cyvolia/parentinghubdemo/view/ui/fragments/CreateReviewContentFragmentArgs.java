/*
 * Moves the reviewData string between a navigation arguments bundle and code, telling a missing
 * key apart from one set to null. Only fromBundle and the Builder put entries in the private map;
 * everything else reads it, so an instance is fixed once built.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Carries one optional string, reviewData, into this fragment.
 */
public class CreateReviewContentFragmentArgs implements NavArgs {
  /**
   * The map has the key only when it was supplied; that, not the value, is what presence checks
   * test.
   */
  private final HashMap arguments = new HashMap();

  private CreateReviewContentFragmentArgs() {
  }

  private CreateReviewContentFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CreateReviewContentFragmentArgs fromBundle(Bundle bundle) {
    CreateReviewContentFragmentArgs __result = new CreateReviewContentFragmentArgs();
    // Sets this class's loader on the bundle before reading; a null bundle is not allowed, as it
    // is dereferenced here.
    bundle.setClassLoader(CreateReviewContentFragmentArgs.class.getClassLoader());
    // A bundle without reviewData leaves the map empty, and getReviewData then returns null.
    if (bundle.containsKey("reviewData")) {
      String reviewData;
      reviewData = bundle.getString("reviewData");
      __result.arguments.put("reviewData", reviewData);
    }
    return __result;
  }

  public String getReviewData() {
    return (String) arguments.get("reviewData");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A key present with a null value is still written, so fromBundle(toBundle()) keeps it
    // present.
    if (arguments.containsKey("reviewData")) {
      String reviewData = (String) arguments.get("reviewData");
      __result.putString("reviewData", reviewData);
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
    CreateReviewContentFragmentArgs that = (CreateReviewContentFragmentArgs) object;
    // Args with reviewData stored as null differ from args without it, though both hashCodes are
    // 31.
    if (arguments.containsKey("reviewData") != that.arguments.containsKey("reviewData")) {
      return false;
    }
    if (getReviewData() != null ? !getReviewData().equals(that.getReviewData()) : that.getReviewData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // 31 * 1 plus the value's hash, or 31 exactly when the value is absent or null.
    result = 31 * result + (getReviewData() != null ? getReviewData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreateReviewContentFragmentArgs{"
        + "reviewData=" + getReviewData()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(CreateReviewContentFragmentArgs original) {
      // Copies the entries, so the builder's setters never change original.
      this.arguments.putAll(original.arguments);
    }

    public CreateReviewContentFragmentArgs build() {
      // Copied once more by the constructor, so later setReviewData calls leave the built args
      // alone.
      CreateReviewContentFragmentArgs result = new CreateReviewContentFragmentArgs(arguments);
      return result;
    }

    public Builder setReviewData(String reviewData) {
      this.arguments.put("reviewData", reviewData);
      return this;
    }

    public String getReviewData() {
      return (String) arguments.get("reviewData");
    }

  }
}
