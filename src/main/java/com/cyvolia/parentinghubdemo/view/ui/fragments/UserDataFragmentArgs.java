/*
 * Moves the user data screen's three arguments, keyed "username_profile", "tab_index_profile" and
 * "is_from_home", between a Bundle and a private HashMap. fromBundle copies whichever keys the
 * Bundle holds. The Builder sets keys one at a time and passes its map to the private constructor,
 * which copies it, and toBundle writes back only the keys present. The int and the boolean sit in
 * the map boxed, so a missing key reads as null rather than a default.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments for the user data screen: an optional String, an int tab index and a boolean flag. The
 * two primitive getters need both primitive keys present; equals, hashCode and toString do not.
 */
public class UserDataFragmentArgs implements NavArgs {
  /**
   * Holds Integer and Boolean boxes for the primitive arguments; the absence of a key is what
   * marks an argument as unset.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private UserDataFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private UserDataFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static UserDataFragmentArgs fromBundle(Bundle bundle) {
    UserDataFragmentArgs __result = new UserDataFragmentArgs();
    // Sets the loader before any read so parcelled values resolve against the app's classes; a
    // null bundle throws NullPointerException here.
    bundle.setClassLoader(UserDataFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("username_profile")) {
      String usernameProfile;
      usernameProfile = bundle.getString("username_profile");
      __result.arguments.put("username_profile", usernameProfile);
    }
    // Bundle.getInt yields 0 and getBoolean yields false when the stored value has another type,
    // so a mistyped value still arrives as a present key with that default.
    if (bundle.containsKey("tab_index_profile")) {
      int tabIndexProfile;
      tabIndexProfile = bundle.getInt("tab_index_profile");
      __result.arguments.put("tab_index_profile", tabIndexProfile);
    }
    if (bundle.containsKey("is_from_home")) {
      boolean isFromHome;
      isFromHome = bundle.getBoolean("is_from_home");
      __result.arguments.put("is_from_home", isFromHome);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getUsernameProfile() {
    return (String) arguments.get("username_profile");
  }

  @SuppressWarnings("unchecked")
  public int getTabIndexProfile() {
    // The cast unboxes the stored Integer, so a missing key means unboxing null, which throws
    // NullPointerException.
    return (int) arguments.get("tab_index_profile");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFromHome() {
    return (boolean) arguments.get("is_from_home");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("username_profile")) {
      String usernameProfile = (String) arguments.get("username_profile");
      __result.putString("username_profile", usernameProfile);
    }
    if (arguments.containsKey("tab_index_profile")) {
      // Guarded by containsKey because the unboxing cast would throw on an absent key.
      int tabIndexProfile = (int) arguments.get("tab_index_profile");
      __result.putInt("tab_index_profile", tabIndexProfile);
    }
    if (arguments.containsKey("is_from_home")) {
      boolean isFromHome = (boolean) arguments.get("is_from_home");
      __result.putBoolean("is_from_home", isFromHome);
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
    UserDataFragmentArgs that = (UserDataFragmentArgs) object;
    if (arguments.containsKey("username_profile") != that.arguments.containsKey("username_profile")) {
      return false;
    }
    if (getUsernameProfile() != null ? !getUsernameProfile().equals(that.getUsernameProfile()) : that.getUsernameProfile() != null) {
      return false;
    }
    // Presence is checked before values, and values only where both sides hold the key.
    if (arguments.containsKey("tab_index_profile") != that.arguments.containsKey("tab_index_profile")) {
      return false;
    }
    if (arguments.containsKey("tab_index_profile") && getTabIndexProfile() != that.getTabIndexProfile()) {
      return false;
    }
    if (arguments.containsKey("is_from_home") != that.arguments.containsKey("is_from_home")) {
      return false;
    }
    if (arguments.containsKey("is_from_home") && getIsFromHome() != that.getIsFromHome()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getUsernameProfile() != null ? getUsernameProfile().hashCode() : 0);
    // Example: username null, tab 2, flag true gives 31, then 31*31+2 = 963, then 963*31+1 =
    // 29854. An absent key adds 0.
    result = 31 * result + (arguments.containsKey("tab_index_profile") ? getTabIndexProfile() : 0);
    // The flag adds 1 only when it is present and true; absent and false both add 0.
    result = 31 * result + (arguments.containsKey("is_from_home") && getIsFromHome() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UserDataFragmentArgs{"
        + "usernameProfile=" + getUsernameProfile()
        + ", tabIndexProfile=" + arguments.get("tab_index_profile")
        + ", isFromHome=" + arguments.get("is_from_home")
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(UserDataFragmentArgs original) {
      // Copies the original's boxed values, so a primitive left unset there stays unset here.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public UserDataFragmentArgs build() {
      // The constructor copies the map, so setters called after build do not reach the built
      // instance.
      UserDataFragmentArgs result = new UserDataFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setUsernameProfile(String usernameProfile) {
      this.arguments.put("username_profile", usernameProfile);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setTabIndexProfile(int tabIndexProfile) {
      // Autoboxed to Integer; any int, negatives included, is stored exactly as given.
      this.arguments.put("tab_index_profile", tabIndexProfile);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setIsFromHome(boolean isFromHome) {
      this.arguments.put("is_from_home", isFromHome);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getUsernameProfile() {
      return (String) arguments.get("username_profile");
    }

    @SuppressWarnings("unchecked")
    public int getTabIndexProfile() {
      // Unboxes like the outer getter, so reading before setTabIndexProfile throws
      // NullPointerException.
      return (int) arguments.get("tab_index_profile");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromHome() {
      return (boolean) arguments.get("is_from_home");
    }
  }
}
