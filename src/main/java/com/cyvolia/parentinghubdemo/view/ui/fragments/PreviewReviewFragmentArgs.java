/*
 * Holds the review string this destination receives under the key "reviewData", which is the key
 * CreateReviewImagesFragmentDirections writes. fromBundle fills an instance from the Bundle passed
 * to the destination. getReviewData and toBundle read it back. Builder makes new or modified
 * copies. An absent key stays distinct from a null value through toBundle and equals.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PreviewReviewFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PreviewReviewFragmentArgs() {
  }

  private PreviewReviewFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PreviewReviewFragmentArgs fromBundle(Bundle bundle) {
    PreviewReviewFragmentArgs __result = new PreviewReviewFragmentArgs();
    // Sets the class loader before reading, because Bundle unparcels its contents with it. A null
    // bundle throws NullPointerException at this call.
    bundle.setClassLoader(PreviewReviewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("reviewData")) {
      String reviewData;
      // getString returns null if the stored value is null, and the key is still recorded as
      // present.
      reviewData = bundle.getString("reviewData");
      __result.arguments.put("reviewData", reviewData);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getReviewData() {
    return (String) arguments.get("reviewData");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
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
    PreviewReviewFragmentArgs that = (PreviewReviewFragmentArgs) object;
    // Compares presence before value, so an instance made from an empty Bundle differs from one
    // whose Bundle held the key mapped to null.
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
    // For an absent or null value the result is 31. For "a" it is 31 * 1 + 97 = 128.
    result = 31 * result + (getReviewData() != null ? getReviewData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PreviewReviewFragmentArgs{"
        + "reviewData=" + getReviewData()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(PreviewReviewFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public PreviewReviewFragmentArgs build() {
      // putAll in the constructor gives the result its own map, so one builder can produce several
      // independent instances.
      PreviewReviewFragmentArgs result = new PreviewReviewFragmentArgs(arguments);
      return result;
    }

    public Builder setReviewData(String reviewData) {
      this.arguments.put("reviewData", reviewData);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getReviewData() {
      return (String) arguments.get("reviewData");
    }
  }
}
