/*
 * Carries two optional strings, productSlug and brandName, to a destination, converting them
 * between a Bundle and a typed object. fromBundle copies each key the Bundle holds into a private
 * map, the getters read that map, and toBundle writes back only those keys. A Bundle to args to
 * Bundle round trip therefore keeps the same key set. Builder gathers the values with chained
 * setters or copies an existing instance, and build hands a copy of its map to the private
 * constructor.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AllReviewFragmentArgs implements NavArgs {
  /**
   * Holds only the keys actually supplied; a string key may map to null and still count as
   * present.
   */
  private final HashMap arguments = new HashMap();

  private AllReviewFragmentArgs() {
  }

  private AllReviewFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static AllReviewFragmentArgs fromBundle(Bundle bundle) {
    AllReviewFragmentArgs __result = new AllReviewFragmentArgs();
    // Class loader for any unparcelling the Bundle still needs before the reads below.
    bundle.setClassLoader(AllReviewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("productSlug")) {
      String productSlug;
      productSlug = bundle.getString("productSlug");
      __result.arguments.put("productSlug", productSlug);
    }
    if (bundle.containsKey("brandName")) {
      String brandName;
      brandName = bundle.getString("brandName");
      __result.arguments.put("brandName", brandName);
    }
    return __result;
  }

  /**
   * Returns null both when productSlug was never set and when it was set to null; this getter
   * alone cannot tell the two apart.
   */
  public String getProductSlug() {
    return (String) arguments.get("productSlug");
  }

  public String getBrandName() {
    return (String) arguments.get("brandName");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("productSlug")) {
      String productSlug = (String) arguments.get("productSlug");
      __result.putString("productSlug", productSlug);
    }
    if (arguments.containsKey("brandName")) {
      String brandName = (String) arguments.get("brandName");
      __result.putString("brandName", brandName);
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
    AllReviewFragmentArgs that = (AllReviewFragmentArgs) object;
    // Presence is compared before the values, so an unset productSlug and one set to null make two
    // args unequal while their hash codes still match.
    if (arguments.containsKey("productSlug") != that.arguments.containsKey("productSlug")) {
      return false;
    }
    if (getProductSlug() != null ? !getProductSlug().equals(that.getProductSlug()) : that.getProductSlug() != null) {
      return false;
    }
    if (arguments.containsKey("brandName") != that.arguments.containsKey("brandName")) {
      return false;
    }
    if (getBrandName() != null ? !getBrandName().equals(that.getBrandName()) : that.getBrandName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null or absent string adds 0, e.g. both null gives (31*1 + 0)*31 + 0 = 961.
    result = 31 * result + (getProductSlug() != null ? getProductSlug().hashCode() : 0);
    result = 31 * result + (getBrandName() != null ? getBrandName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AllReviewFragmentArgs{"
        + "productSlug=" + getProductSlug()
        + ", brandName=" + getBrandName()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(AllReviewFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public AllReviewFragmentArgs build() {
      AllReviewFragmentArgs result = new AllReviewFragmentArgs(arguments);
      return result;
    }

    public Builder setProductSlug(String productSlug) {
      this.arguments.put("productSlug", productSlug);
      return this;
    }

    public Builder setBrandName(String brandName) {
      this.arguments.put("brandName", brandName);
      return this;
    }

    public String getProductSlug() {
      return (String) arguments.get("productSlug");
    }

    public String getBrandName() {
      return (String) arguments.get("brandName");
    }
  }
}
