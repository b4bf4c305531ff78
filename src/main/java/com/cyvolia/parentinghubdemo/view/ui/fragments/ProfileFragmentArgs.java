/*
 * Carries the fourteen profile values that a navigation destination receives, kept as untyped
 * entries in one map under fixed string keys: eight strings, two booleans and four ints.
 * fromBundle copies each key the incoming Bundle contains into a fresh instance, the getters cast
 * entries back to their types, and toBundle writes out only the keys that are present, so a key
 * missing on the way in is still missing on the way out. The nested Builder gathers values through
 * chained setters, and build copies them into a new instance that has no setters of its own.
 * equals, hashCode and toString all read through the getters, so they expect every int and boolean
 * key to be set.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Instances are only made by fromBundle or Builder.build, because both constructors are private;
 * after that nothing in this class changes the map.
 */
public class ProfileFragmentArgs implements NavArgs {
  /**
   * Raw map from key string to a boxed Boolean, a boxed Integer or a String (possibly null);
   * whether a key is present matters separately from its value.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty so fromBundle can fill it key by key.
   */
  private ProfileFragmentArgs() {
  }

  /**
   * Copies the entries into this instance's own map, so later setter calls on the Builder that
   * passed the map do not change an instance it already built.
   */
  @SuppressWarnings("unchecked")
  private ProfileFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads every known key that the bundle holds and skips the rest, so a partly filled bundle
   * gives a partly filled instance and no exception is thrown here. Keys in the bundle outside the
   * fourteen known ones are ignored.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static ProfileFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProfileFragmentArgs __result = new ProfileFragmentArgs();
    // Sets the loader before any get call, so that if the bundle still has to unparcel its
    // contents, it uses the loader that loaded this class.
    bundle.setClassLoader(ProfileFragmentArgs.class.getClassLoader());
    // Checks containsKey before reading, so only present keys are copied; a key stored with a null
    // string value is still present and is copied as null.
    if (bundle.containsKey("profile_null_check")) {
      String profileNullCheck;
      profileNullCheck = bundle.getString("profile_null_check");
      __result.arguments.put("profile_null_check", profileNullCheck);
    }
    if (bundle.containsKey("profile_is_from_home")) {
      boolean profileIsFromHome;
      // getBoolean returns false if the stored value is not a boolean, so a wrong type becomes
      // false here instead of an error.
      profileIsFromHome = bundle.getBoolean("profile_is_from_home");
      __result.arguments.put("profile_is_from_home", profileIsFromHome);
    }
    if (bundle.containsKey("profile_username")) {
      String profileUsername;
      profileUsername = bundle.getString("profile_username");
      __result.arguments.put("profile_username", profileUsername);
    }
    if (bundle.containsKey("profile_name")) {
      String profileName;
      profileName = bundle.getString("profile_name");
      __result.arguments.put("profile_name", profileName);
    }
    if (bundle.containsKey("profile_image")) {
      String profileImage;
      profileImage = bundle.getString("profile_image");
      __result.arguments.put("profile_image", profileImage);
    }
    if (bundle.containsKey("profile_is_followed")) {
      boolean profileIsFollowed;
      profileIsFollowed = bundle.getBoolean("profile_is_followed");
      __result.arguments.put("profile_is_followed", profileIsFollowed);
    }
    if (bundle.containsKey("profile_followers")) {
      int profileFollowers;
      // getInt likewise returns 0 for a value of another type; the int is boxed to Integer when
      // put into the map.
      profileFollowers = bundle.getInt("profile_followers");
      __result.arguments.put("profile_followers", profileFollowers);
    }
    if (bundle.containsKey("profile_following")) {
      int profileFollowing;
      profileFollowing = bundle.getInt("profile_following");
      __result.arguments.put("profile_following", profileFollowing);
    }
    if (bundle.containsKey("profile_total_articles")) {
      int profileTotalArticles;
      profileTotalArticles = bundle.getInt("profile_total_articles");
      __result.arguments.put("profile_total_articles", profileTotalArticles);
    }
    if (bundle.containsKey("profile_commented")) {
      int profileCommented;
      profileCommented = bundle.getInt("profile_commented");
      __result.arguments.put("profile_commented", profileCommented);
    }
    if (bundle.containsKey("profile_level")) {
      String profileLevel;
      profileLevel = bundle.getString("profile_level");
      __result.arguments.put("profile_level", profileLevel);
    }
    if (bundle.containsKey("profile_member_since")) {
      String profileMemberSince;
      profileMemberSince = bundle.getString("profile_member_since");
      __result.arguments.put("profile_member_since", profileMemberSince);
    }
    if (bundle.containsKey("profile_status")) {
      String profileStatus;
      profileStatus = bundle.getString("profile_status");
      __result.arguments.put("profile_status", profileStatus);
    }
    if (bundle.containsKey("profile_about")) {
      String profileAbout;
      profileAbout = bundle.getString("profile_about");
      __result.arguments.put("profile_about", profileAbout);
    }
    // The result may lack any of the fourteen keys; callers must not read an absent int or boolean
    // through its getter.
    return __result;
  }

  /**
   * Casts the stored entry back to String. If the key was never set, or was set to null, this
   * returns null despite the annotation.
   */
  @SuppressWarnings({"unchecked","GrazieInspection"})
  @NonNull
  public String getProfileNullCheck() {
    return (String) arguments.get("profile_null_check");
  }

  /**
   * Unboxes the stored Boolean, so a missing key, where get gives null, makes this throw
   * NullPointerException; the same holds for every int and boolean getter below.
   */
  @SuppressWarnings({"unchecked","GrazieInspection"})
  public boolean getProfileIsFromHome() {
    return (boolean) arguments.get("profile_is_from_home");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  @NonNull
  public String getProfileUsername() {
    return (String) arguments.get("profile_username");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  @NonNull
  public String getProfileName() {
    return (String) arguments.get("profile_name");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  @NonNull
  public String getProfileImage() {
    return (String) arguments.get("profile_image");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  public boolean getProfileIsFollowed() {
    return (boolean) arguments.get("profile_is_followed");
  }

  /**
   * For example, a bundle holding profile_followers = 120 gives 120 here; a bundle without that
   * key makes this call throw instead of returning 0.
   */
  @SuppressWarnings({"unchecked","GrazieInspection"})
  public int getProfileFollowers() {
    return (int) arguments.get("profile_followers");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  public int getProfileFollowing() {
    return (int) arguments.get("profile_following");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  public int getProfileTotalArticles() {
    return (int) arguments.get("profile_total_articles");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  public int getProfileCommented() {
    return (int) arguments.get("profile_commented");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  @NonNull
  public String getProfileLevel() {
    return (String) arguments.get("profile_level");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  @NonNull
  public String getProfileMemberSince() {
    return (String) arguments.get("profile_member_since");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  @NonNull
  public String getProfileStatus() {
    return (String) arguments.get("profile_status");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  @NonNull
  public String getProfileAbout() {
    return (String) arguments.get("profile_about");
  }

  /**
   * Mirror of fromBundle: writes each present key with the put method matching its type, so
   * fromBundle(args.toBundle()) holds the same keys and values as args.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Absent keys are left out rather than written with a default value, which keeps the presence
    // of each key the same in both directions.
    if (arguments.containsKey("profile_null_check")) {
      String profileNullCheck = (String) arguments.get("profile_null_check");
      __result.putString("profile_null_check", profileNullCheck);
    }
    if (arguments.containsKey("profile_is_from_home")) {
      // The cast unboxes a Boolean, which is non-null here because setProfileIsFromHome and
      // fromBundle only ever store a boxed primitive under this key.
      boolean profileIsFromHome = (boolean) arguments.get("profile_is_from_home");
      __result.putBoolean("profile_is_from_home", profileIsFromHome);
    }
    if (arguments.containsKey("profile_username")) {
      String profileUsername = (String) arguments.get("profile_username");
      __result.putString("profile_username", profileUsername);
    }
    if (arguments.containsKey("profile_name")) {
      String profileName = (String) arguments.get("profile_name");
      __result.putString("profile_name", profileName);
    }
    if (arguments.containsKey("profile_image")) {
      String profileImage = (String) arguments.get("profile_image");
      __result.putString("profile_image", profileImage);
    }
    if (arguments.containsKey("profile_is_followed")) {
      boolean profileIsFollowed = (boolean) arguments.get("profile_is_followed");
      __result.putBoolean("profile_is_followed", profileIsFollowed);
    }
    if (arguments.containsKey("profile_followers")) {
      int profileFollowers = (int) arguments.get("profile_followers");
      __result.putInt("profile_followers", profileFollowers);
    }
    if (arguments.containsKey("profile_following")) {
      int profileFollowing = (int) arguments.get("profile_following");
      __result.putInt("profile_following", profileFollowing);
    }
    if (arguments.containsKey("profile_total_articles")) {
      int profileTotalArticles = (int) arguments.get("profile_total_articles");
      __result.putInt("profile_total_articles", profileTotalArticles);
    }
    if (arguments.containsKey("profile_commented")) {
      int profileCommented = (int) arguments.get("profile_commented");
      __result.putInt("profile_commented", profileCommented);
    }
    if (arguments.containsKey("profile_level")) {
      String profileLevel = (String) arguments.get("profile_level");
      __result.putString("profile_level", profileLevel);
    }
    if (arguments.containsKey("profile_member_since")) {
      String profileMemberSince = (String) arguments.get("profile_member_since");
      __result.putString("profile_member_since", profileMemberSince);
    }
    if (arguments.containsKey("profile_status")) {
      String profileStatus = (String) arguments.get("profile_status");
      __result.putString("profile_status", profileStatus);
    }
    if (arguments.containsKey("profile_about")) {
      String profileAbout = (String) arguments.get("profile_about");
      __result.putString("profile_about", profileAbout);
    }
    return __result;
  }

  /**
   * Two instances are equal only if each of the fourteen keys is present in both or absent in
   * both, and every value matches.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProfileFragmentArgs that = (ProfileFragmentArgs) object;
    // Presence is compared before the value, so a key set to null in one instance and missing in
    // the other still counts as unequal.
    if (arguments.containsKey("profile_null_check") != that.arguments.containsKey("profile_null_check")) {
      return false;
    }
    // Compares strings null-safely: both null matches, one null does not, otherwise String.equals
    // decides.
    if (getProfileNullCheck() != null ? !getProfileNullCheck().equals(that.getProfileNullCheck()) : that.getProfileNullCheck() != null) {
      return false;
    }
    if (arguments.containsKey("profile_is_from_home") != that.arguments.containsKey("profile_is_from_home")) {
      return false;
    }
    // Unlike the string checks, this unboxes both values, so it only works when both instances
    // hold the key.
    if (getProfileIsFromHome() != that.getProfileIsFromHome()) {
      return false;
    }
    if (arguments.containsKey("profile_username") != that.arguments.containsKey("profile_username")) {
      return false;
    }
    if (getProfileUsername() != null ? !getProfileUsername().equals(that.getProfileUsername()) : that.getProfileUsername() != null) {
      return false;
    }
    if (arguments.containsKey("profile_name") != that.arguments.containsKey("profile_name")) {
      return false;
    }
    if (getProfileName() != null ? !getProfileName().equals(that.getProfileName()) : that.getProfileName() != null) {
      return false;
    }
    if (arguments.containsKey("profile_image") != that.arguments.containsKey("profile_image")) {
      return false;
    }
    if (getProfileImage() != null ? !getProfileImage().equals(that.getProfileImage()) : that.getProfileImage() != null) {
      return false;
    }
    if (arguments.containsKey("profile_is_followed") != that.arguments.containsKey("profile_is_followed")) {
      return false;
    }
    if (getProfileIsFollowed() != that.getProfileIsFollowed()) {
      return false;
    }
    if (arguments.containsKey("profile_followers") != that.arguments.containsKey("profile_followers")) {
      return false;
    }
    if (getProfileFollowers() != that.getProfileFollowers()) {
      return false;
    }
    if (arguments.containsKey("profile_following") != that.arguments.containsKey("profile_following")) {
      return false;
    }
    if (getProfileFollowing() != that.getProfileFollowing()) {
      return false;
    }
    if (arguments.containsKey("profile_total_articles") != that.arguments.containsKey("profile_total_articles")) {
      return false;
    }
    if (getProfileTotalArticles() != that.getProfileTotalArticles()) {
      return false;
    }
    if (arguments.containsKey("profile_commented") != that.arguments.containsKey("profile_commented")) {
      return false;
    }
    if (getProfileCommented() != that.getProfileCommented()) {
      return false;
    }
    if (arguments.containsKey("profile_level") != that.arguments.containsKey("profile_level")) {
      return false;
    }
    if (getProfileLevel() != null ? !getProfileLevel().equals(that.getProfileLevel()) : that.getProfileLevel() != null) {
      return false;
    }
    if (arguments.containsKey("profile_member_since") != that.arguments.containsKey("profile_member_since")) {
      return false;
    }
    if (getProfileMemberSince() != null ? !getProfileMemberSince().equals(that.getProfileMemberSince()) : that.getProfileMemberSince() != null) {
      return false;
    }
    if (arguments.containsKey("profile_status") != that.arguments.containsKey("profile_status")) {
      return false;
    }
    if (getProfileStatus() != null ? !getProfileStatus().equals(that.getProfileStatus()) : that.getProfileStatus() != null) {
      return false;
    }
    if (arguments.containsKey("profile_about") != that.arguments.containsKey("profile_about")) {
      return false;
    }
    if (getProfileAbout() != null ? !getProfileAbout().equals(that.getProfileAbout()) : that.getProfileAbout() != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the fourteen values in a fixed order, each step being result = 31 * result + part,
   * with int overflow wrapping; changing the order changes every hash. With all strings null, both
   * flags false and every count 0, each step only multiplies by 31, giving 31 to the 14th power
   * wrapped to an int.
   */
  @Override
  public int hashCode() {
    int result = 1;
    // A null string contributes 0, so a key holding null and a key that is missing give the same
    // hash part.
    result = 31 * result + (getProfileNullCheck() != null ? getProfileNullCheck().hashCode() : 0);
    // A boolean adds 1 for true and 0 for false; ints further down are added as they are.
    result = 31 * result + (getProfileIsFromHome() ? 1 : 0);
    result = 31 * result + (getProfileUsername() != null ? getProfileUsername().hashCode() : 0);
    result = 31 * result + (getProfileName() != null ? getProfileName().hashCode() : 0);
    result = 31 * result + (getProfileImage() != null ? getProfileImage().hashCode() : 0);
    result = 31 * result + (getProfileIsFollowed() ? 1 : 0);
    result = 31 * result + getProfileFollowers();
    result = 31 * result + getProfileFollowing();
    result = 31 * result + getProfileTotalArticles();
    result = 31 * result + getProfileCommented();
    result = 31 * result + (getProfileLevel() != null ? getProfileLevel().hashCode() : 0);
    result = 31 * result + (getProfileMemberSince() != null ? getProfileMemberSince().hashCode() : 0);
    result = 31 * result + (getProfileStatus() != null ? getProfileStatus().hashCode() : 0);
    result = 31 * result + (getProfileAbout() != null ? getProfileAbout().hashCode() : 0);
    return result;
  }

  /**
   * Calls every getter, so like hashCode it throws if any int or boolean key is missing; a missing
   * or null string prints as "null".
   */
  @Override
  public String toString() {
    return "ProfileFragmentArgs{"
        + "profileNullCheck=" + getProfileNullCheck()
        + ", profileIsFromHome=" + getProfileIsFromHome()
        + ", profileUsername=" + getProfileUsername()
        + ", profileName=" + getProfileName()
        + ", profileImage=" + getProfileImage()
        + ", profileIsFollowed=" + getProfileIsFollowed()
        + ", profileFollowers=" + getProfileFollowers()
        + ", profileFollowing=" + getProfileFollowing()
        + ", profileTotalArticles=" + getProfileTotalArticles()
        + ", profileCommented=" + getProfileCommented()
        + ", profileLevel=" + getProfileLevel()
        + ", profileMemberSince=" + getProfileMemberSince()
        + ", profileStatus=" + getProfileStatus()
        + ", profileAbout=" + getProfileAbout()
        + "}";
  }

  /**
   * Mutable counterpart used to assemble an instance: it starts empty or from a copy of an
   * existing instance, and each setter stores one key and returns the Builder for chaining.
   */
  public static class Builder {
    /**
     * Holds the same keys and value types as the outer class's map; build copies it rather than
     * sharing it.
     */
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * Copies the original's entries, so setters called later on this Builder leave the original
     * unchanged.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProfileFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Can be called more than once; each call gives a separate instance holding the values set so
     * far.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ProfileFragmentArgs build() {
      // Keys never set stay absent in the result, with the same getter rules as an instance from
      // fromBundle.
      ProfileFragmentArgs result = new ProfileFragmentArgs(arguments);
      return result;
    }

    /**
     * Overwrites any value already stored under this key, including one copied from an original
     * instance.
     */
    @NonNull
    public Builder setProfileNullCheck(@NonNull String profileNullCheck) {
      this.arguments.put("profile_null_check", profileNullCheck);
      return this;
    }

    @NonNull
    public Builder setProfileIsFromHome(boolean profileIsFromHome) {
      // The boolean is boxed when stored, which is what lets the getters and toBundle cast it
      // back.
      this.arguments.put("profile_is_from_home", profileIsFromHome);
      return this;
    }

    @NonNull
    public Builder setProfileUsername(@NonNull String profileUsername) {
      this.arguments.put("profile_username", profileUsername);
      return this;
    }

    @NonNull
    public Builder setProfileName(@NonNull String profileName) {
      this.arguments.put("profile_name", profileName);
      return this;
    }

    @NonNull
    public Builder setProfileImage(@NonNull String profileImage) {
      this.arguments.put("profile_image", profileImage);
      return this;
    }

    @NonNull
    public Builder setProfileIsFollowed(boolean profileIsFollowed) {
      this.arguments.put("profile_is_followed", profileIsFollowed);
      return this;
    }

    @NonNull
    public Builder setProfileFollowers(int profileFollowers) {
      this.arguments.put("profile_followers", profileFollowers);
      return this;
    }

    @NonNull
    public Builder setProfileFollowing(int profileFollowing) {
      this.arguments.put("profile_following", profileFollowing);
      return this;
    }

    @NonNull
    public Builder setProfileTotalArticles(int profileTotalArticles) {
      this.arguments.put("profile_total_articles", profileTotalArticles);
      return this;
    }

    @NonNull
    public Builder setProfileCommented(int profileCommented) {
      this.arguments.put("profile_commented", profileCommented);
      return this;
    }

    @NonNull
    public Builder setProfileLevel(@NonNull String profileLevel) {
      this.arguments.put("profile_level", profileLevel);
      return this;
    }

    @NonNull
    public Builder setProfileMemberSince(@NonNull String profileMemberSince) {
      this.arguments.put("profile_member_since", profileMemberSince);
      return this;
    }

    @NonNull
    public Builder setProfileStatus(@NonNull String profileStatus) {
      this.arguments.put("profile_status", profileStatus);
      return this;
    }

    @NonNull
    public Builder setProfileAbout(@NonNull String profileAbout) {
      this.arguments.put("profile_about", profileAbout);
      return this;
    }

    /**
     * The Builder getters read the values collected so far, with the same casts and the same
     * NullPointerException for a missing int or boolean key.
     */
    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getProfileNullCheck() {
      return (String) arguments.get("profile_null_check");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public boolean getProfileIsFromHome() {
      // For example, on a new Builder() with no setter called, this throws, because get returns
      // null and unboxing it fails.
      return (boolean) arguments.get("profile_is_from_home");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getProfileUsername() {
      return (String) arguments.get("profile_username");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getProfileName() {
      return (String) arguments.get("profile_name");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getProfileImage() {
      return (String) arguments.get("profile_image");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public boolean getProfileIsFollowed() {
      return (boolean) arguments.get("profile_is_followed");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public int getProfileFollowers() {
      return (int) arguments.get("profile_followers");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public int getProfileFollowing() {
      return (int) arguments.get("profile_following");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public int getProfileTotalArticles() {
      return (int) arguments.get("profile_total_articles");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public int getProfileCommented() {
      return (int) arguments.get("profile_commented");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getProfileLevel() {
      return (String) arguments.get("profile_level");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getProfileMemberSince() {
      return (String) arguments.get("profile_member_since");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getProfileStatus() {
      return (String) arguments.get("profile_status");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getProfileAbout() {
      return (String) arguments.get("profile_about");
    }
  }
}
