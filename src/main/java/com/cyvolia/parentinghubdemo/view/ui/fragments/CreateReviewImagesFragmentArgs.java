/*
 * Moves the reviewData string between a navigation arguments bundle and code, with a never-set key
 * kept distinct from one set to null. fromBundle and the Builder fill the private map; the other
 * members only read it, so built args stay as they are.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Carries one optional string, reviewData, into this fragment.
 */
public class CreateReviewImagesFragmentArgs implements NavArgs {
  /**
   * Holds reviewData only if supplied; containsKey on it separates absent from null.
   */
  private final HashMap arguments = new HashMap();

  private CreateReviewImagesFragmentArgs() {
  }

  private CreateReviewImagesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CreateReviewImagesFragmentArgs fromBundle(Bundle bundle) {
    CreateReviewImagesFragmentArgs __result = new CreateReviewImagesFragmentArgs();
    // The class loader is set before reading; bundle must not be null, as it is used without a
    // check.
    bundle.setClassLoader(CreateReviewImagesFragmentArgs.class.getClassLoader());
    // Without the key the map stays empty; the getter returns null and toBundle writes nothing.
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
    // A present null is written too, so a later fromBundle still sees the key.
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
    CreateReviewImagesFragmentArgs that = (CreateReviewImagesFragmentArgs) object;
    // Presence matters: stored null and absent are unequal, though both give hashCode 31.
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
    // 31 * 1 + 0 = 31 for an absent or null value, otherwise 31 plus the string's hash.
    result = 31 * result + (getReviewData() != null ? getReviewData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreateReviewImagesFragmentArgs{"
        + "reviewData=" + getReviewData()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(CreateReviewImagesFragmentArgs original) {
      // Copies the entries, so the builder never changes original.
      this.arguments.putAll(original.arguments);
    }

    public CreateReviewImagesFragmentArgs build() {
      // The map is copied again here, so later builder calls do not reach the built args.
      CreateReviewImagesFragmentArgs result = new CreateReviewImagesFragmentArgs(arguments);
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
