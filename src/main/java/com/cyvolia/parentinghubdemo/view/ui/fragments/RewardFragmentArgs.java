/*
 * Carries three optional String arguments for the reward screen, keyed "user_fullname",
 * "user_point" and "user_photo", between an Android Bundle and typed getters. fromBundle reads a
 * received Bundle into a private HashMap, and toBundle writes the same keys back out. Builder
 * assembles a map from scratch or from an existing instance and hands it to the private
 * constructor, which copies it. A key that was never supplied is missing from the map, so its
 * getter returns null, yet equals still tells that case apart from a key supplied as null.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RewardFragmentArgs implements NavArgs {
  /**
   * Holds only keys that were actually supplied; because equals and toBundle treat a missing key
   * differently from a null value, keys are never pre-filled.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private RewardFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RewardFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so the built instance does not share the Builder's map and later setter
    // calls on that Builder leave it unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static RewardFragmentArgs fromBundle(Bundle bundle) {
    RewardFragmentArgs __result = new RewardFragmentArgs();
    // Sets the class loader before any read so parcelled values resolve against the app's classes;
    // a null bundle throws NullPointerException here.
    bundle.setClassLoader(RewardFragmentArgs.class.getClassLoader());
    // Each key is copied only when present; Bundle.getString returns null when the stored value is
    // not a String, so a mistyped value arrives as a present key holding null.
    if (bundle.containsKey("user_fullname")) {
      String userFullname;
      userFullname = bundle.getString("user_fullname");
      __result.arguments.put("user_fullname", userFullname);
    }
    if (bundle.containsKey("user_point")) {
      String userPoint;
      userPoint = bundle.getString("user_point");
      __result.arguments.put("user_point", userPoint);
    }
    if (bundle.containsKey("user_photo")) {
      String userPhoto;
      userPhoto = bundle.getString("user_photo");
      __result.arguments.put("user_photo", userPhoto);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getUserFullname() {
    // Returns null both when the key is absent and when it was supplied as null; the cast holds
    // because only Strings are put under these keys.
    return (String) arguments.get("user_fullname");
  }

  @SuppressWarnings("unchecked")
  public String getUserPoint() {
    return (String) arguments.get("user_point");
  }

  @SuppressWarnings("unchecked")
  public String getUserPhoto() {
    return (String) arguments.get("user_photo");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes only keys present in the map, so fromBundle(toBundle()) gives back the same key set,
    // null values included.
    if (arguments.containsKey("user_fullname")) {
      String userFullname = (String) arguments.get("user_fullname");
      __result.putString("user_fullname", userFullname);
    }
    if (arguments.containsKey("user_point")) {
      String userPoint = (String) arguments.get("user_point");
      __result.putString("user_point", userPoint);
    }
    if (arguments.containsKey("user_photo")) {
      String userPhoto = (String) arguments.get("user_photo");
      __result.putString("user_photo", userPhoto);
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
    RewardFragmentArgs that = (RewardFragmentArgs) object;
    // Presence is compared before values, so an absent key and a key holding null are unequal even
    // though both getters return null.
    if (arguments.containsKey("user_fullname") != that.arguments.containsKey("user_fullname")) {
      return false;
    }
    if (getUserFullname() != null ? !getUserFullname().equals(that.getUserFullname()) : that.getUserFullname() != null) {
      return false;
    }
    if (arguments.containsKey("user_point") != that.arguments.containsKey("user_point")) {
      return false;
    }
    if (getUserPoint() != null ? !getUserPoint().equals(that.getUserPoint()) : that.getUserPoint() != null) {
      return false;
    }
    if (arguments.containsKey("user_photo") != that.arguments.containsKey("user_photo")) {
      return false;
    }
    if (getUserPhoto() != null ? !getUserPhoto().equals(that.getUserPhoto()) : that.getUserPhoto() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Absent and null both add 0, which keeps equal objects at equal hashes. Example: all three
    // absent gives 31, then 961, then 29791.
    result = 31 * result + (getUserFullname() != null ? getUserFullname().hashCode() : 0);
    result = 31 * result + (getUserPoint() != null ? getUserPoint().hashCode() : 0);
    result = 31 * result + (getUserPhoto() != null ? getUserPhoto().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints null for absent and null values alike, so the output cannot tell the two apart.
    return "RewardFragmentArgs{"
        + "userFullname=" + getUserFullname()
        + ", userPoint=" + getUserPoint()
        + ", userPhoto=" + getUserPhoto()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(RewardFragmentArgs original) {
      // Starts from a copy of the original's entries; setters then replace single keys without
      // touching the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public RewardFragmentArgs build() {
      RewardFragmentArgs result = new RewardFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setUserFullname(String userFullname) {
      // Stores null as a present key, so setUserFullname(null) behaves differently in equals and
      // toBundle from never calling it.
      this.arguments.put("user_fullname", userFullname);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setUserPoint(String userPoint) {
      this.arguments.put("user_point", userPoint);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setUserPhoto(String userPhoto) {
      this.arguments.put("user_photo", userPhoto);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getUserFullname() {
      return (String) arguments.get("user_fullname");
    }

    @SuppressWarnings("unchecked")
    public String getUserPoint() {
      return (String) arguments.get("user_point");
    }

    @SuppressWarnings("unchecked")
    public String getUserPhoto() {
      return (String) arguments.get("user_photo");
    }
  }
}
