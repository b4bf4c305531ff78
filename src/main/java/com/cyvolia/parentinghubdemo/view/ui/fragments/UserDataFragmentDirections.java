/*
 * Builds navigation actions that carry argument values from the user data screen to either a
 * profile screen or an article detail screen. Each static factory returns a new action object
 * whose chained setters store values in a private map under fixed string keys. getArguments copies
 * only the entries that were set into a Bundle with typed puts, and getActionId supplies the
 * resource id that names the navigation action. Getters, equals, hashCode and toString all read
 * back from that same map, so the setters should run before an action is compared, hashed or
 * printed. A getter for a boolean or int value throws when its key was never set, because a
 * missing entry is null and cannot be unboxed.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

/**
 * Holder for the factory methods; it has no state and cannot be instantiated from outside.
 */
public class UserDataFragmentDirections {
  /**
   * Private so that callers reach the actions only through the static factories below.
   */
  private UserDataFragmentDirections() {
  }

  /**
   * Returns an action with an empty argument map; nothing is filled in until the caller chains the
   * setters.
   */
  public static ActionUserDataToProfile actionUserDataToProfile() {
    return new ActionUserDataToProfile();
  }

  /**
   * Same pattern as the profile factory: a new, empty action per call, so two callers never share
   * argument maps.
   */
  public static ActionUserDataFragmentToArticleDetail actionUserDataFragmentToArticleDetail() {
    return new ActionUserDataFragmentToArticleDetail();
  }

  /**
   * Action toward the profile screen carrying fourteen named values, eight of them strings, two
   * booleans and four ints.
   */
  public static class ActionUserDataToProfile implements NavDirections {
    /**
     * Raw map from key string to boxed value; setters are the only writers, so each key always
     * holds the type its getter casts to.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private so that instances come only from the outer factory method.
     */
    private ActionUserDataToProfile() {
    }

    /**
     * Each setter overwrites any earlier value for its key and returns this, so calls can be
     * chained in any order and the last call wins.
     */
    @NonNull
    public ActionUserDataToProfile setProfileNullCheck(@NonNull String profileNullCheck) {
      this.arguments.put("profile_null_check", profileNullCheck);
      return this;
    }

    /**
     * The boolean is autoboxed to Boolean in the map and unboxed again by the getter and by
     * getArguments.
     */
    @NonNull
    public ActionUserDataToProfile setProfileIsFromHome(boolean profileIsFromHome) {
      this.arguments.put("profile_is_from_home", profileIsFromHome);
      return this;
    }

    @NonNull
    public ActionUserDataToProfile setProfileUsername(@NonNull String profileUsername) {
      this.arguments.put("profile_username", profileUsername);
      return this;
    }

    @NonNull
    public ActionUserDataToProfile setProfileName(@NonNull String profileName) {
      this.arguments.put("profile_name", profileName);
      return this;
    }

    @NonNull
    public ActionUserDataToProfile setProfileImage(@NonNull String profileImage) {
      this.arguments.put("profile_image", profileImage);
      return this;
    }

    @NonNull
    public ActionUserDataToProfile setProfileIsFollowed(boolean profileIsFollowed) {
      this.arguments.put("profile_is_followed", profileIsFollowed);
      return this;
    }

    /**
     * Stored as a boxed Integer; any int, negative or zero included, is kept as given.
     */
    @NonNull
    public ActionUserDataToProfile setProfileFollowers(int profileFollowers) {
      this.arguments.put("profile_followers", profileFollowers);
      return this;
    }

    @NonNull
    public ActionUserDataToProfile setProfileFollowing(int profileFollowing) {
      this.arguments.put("profile_following", profileFollowing);
      return this;
    }

    @NonNull
    public ActionUserDataToProfile setProfileTotalArticles(int profileTotalArticles) {
      this.arguments.put("profile_total_articles", profileTotalArticles);
      return this;
    }

    @NonNull
    public ActionUserDataToProfile setProfileCommented(int profileCommented) {
      this.arguments.put("profile_commented", profileCommented);
      return this;
    }

    @NonNull
    public ActionUserDataToProfile setProfileLevel(@NonNull String profileLevel) {
      this.arguments.put("profile_level", profileLevel);
      return this;
    }

    @NonNull
    public ActionUserDataToProfile setProfileMemberSince(@NonNull String profileMemberSince) {
      this.arguments.put("profile_member_since", profileMemberSince);
      return this;
    }

    @NonNull
    public ActionUserDataToProfile setProfileStatus(@NonNull String profileStatus) {
      this.arguments.put("profile_status", profileStatus);
      return this;
    }

    @NonNull
    public ActionUserDataToProfile setProfileAbout(@NonNull String profileAbout) {
      this.arguments.put("profile_about", profileAbout);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle on each call, so changing the returned Bundle does not change this action.
      Bundle __result = new Bundle();
      // Keys that were never set are left out of the Bundle entirely instead of being written with
      // a default value.
      if (arguments.containsKey("profile_null_check")) {
        String profileNullCheck = (String) arguments.get("profile_null_check");
        __result.putString("profile_null_check", profileNullCheck);
      }
      // The cast unboxes the stored Boolean; the containsKey guard ensures the entry exists,
      // though a key that is set always holds a non-null Boolean.
      if (arguments.containsKey("profile_is_from_home")) {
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
        // putInt stores the primitive, so the receiving side reads it under the same key with the
        // matching int accessor.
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
      // The Bundle holds at most fourteen entries, one per key that a setter filled.
      return __result;
    }

    /**
     * Returns null when setProfileNullCheck was never called, since the map lookup misses.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileNullCheck() {
      return (String) arguments.get("profile_null_check");
    }

    /**
     * Throws NullPointerException if setProfileIsFromHome was never called, because the cast
     * unboxes a null lookup result.
     */
    @SuppressWarnings("unchecked")
    public boolean getProfileIsFromHome() {
      return (boolean) arguments.get("profile_is_from_home");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileUsername() {
      return (String) arguments.get("profile_username");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileName() {
      return (String) arguments.get("profile_name");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileImage() {
      return (String) arguments.get("profile_image");
    }

    @SuppressWarnings("unchecked")
    public boolean getProfileIsFollowed() {
      return (boolean) arguments.get("profile_is_followed");
    }

    @SuppressWarnings("unchecked")
    public int getProfileFollowers() {
      return (int) arguments.get("profile_followers");
    }

    @SuppressWarnings("unchecked")
    public int getProfileFollowing() {
      return (int) arguments.get("profile_following");
    }

    @SuppressWarnings("unchecked")
    public int getProfileTotalArticles() {
      return (int) arguments.get("profile_total_articles");
    }

    @SuppressWarnings("unchecked")
    public int getProfileCommented() {
      return (int) arguments.get("profile_commented");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileLevel() {
      return (String) arguments.get("profile_level");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileMemberSince() {
      return (String) arguments.get("profile_member_since");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileStatus() {
      return (String) arguments.get("profile_status");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileAbout() {
      return (String) arguments.get("profile_about");
    }

    /**
     * Two actions are equal when they have the same class, the same set of filled keys, equal
     * values for each key and the same action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // getClass instead of instanceof keeps equality from matching objects of any other class.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionUserDataToProfile that = (ActionUserDataToProfile) object;
      // Comparing key presence first makes "never set" differ from "set to null" for strings, even
      // though both getters return null.
      if (arguments.containsKey("profile_null_check") != that.arguments.containsKey("profile_null_check")) {
        return false;
      }
      // Null-aware string comparison: equal when both are null or when equals matches.
      if (getProfileNullCheck() != null ? !getProfileNullCheck().equals(that.getProfileNullCheck()) : that.getProfileNullCheck() != null) {
        return false;
      }
      if (arguments.containsKey("profile_is_from_home") != that.arguments.containsKey("profile_is_from_home")) {
        return false;
      }
      // If neither side set this key the presence check passes, and both getters then throw while
      // unboxing null, so boolean and int keys must be set before comparing.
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
      // Both actions of this class return the same constant id, so this check only fails against a
      // different id value.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds each value into result by multiplying by 31 and adding, so the order of the lines
     * changes the hash; int arithmetic wraps on overflow.
     */
    @Override
    public int hashCode() {
      int result = 1;
      // A null string adds 0, which matches equals treating two nulls as equal.
      result = 31 * result + (getProfileNullCheck() != null ? getProfileNullCheck().hashCode() : 0);
      // A boolean adds 1 for true and 0 for false.
      result = 31 * result + (getProfileIsFromHome() ? 1 : 0);
      result = 31 * result + (getProfileUsername() != null ? getProfileUsername().hashCode() : 0);
      result = 31 * result + (getProfileName() != null ? getProfileName().hashCode() : 0);
      result = 31 * result + (getProfileImage() != null ? getProfileImage().hashCode() : 0);
      result = 31 * result + (getProfileIsFollowed() ? 1 : 0);
      // Ints are added directly; for followers 10 the step is 31 times result plus 10.
      result = 31 * result + getProfileFollowers();
      result = 31 * result + getProfileFollowing();
      result = 31 * result + getProfileTotalArticles();
      result = 31 * result + getProfileCommented();
      result = 31 * result + (getProfileLevel() != null ? getProfileLevel().hashCode() : 0);
      result = 31 * result + (getProfileMemberSince() != null ? getProfileMemberSince().hashCode() : 0);
      result = 31 * result + (getProfileStatus() != null ? getProfileStatus().hashCode() : 0);
      result = 31 * result + (getProfileAbout() != null ? getProfileAbout().hashCode() : 0);
      // The action id is folded in last so that it agrees with the final check in equals.
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Calls every getter, so it throws like them when a boolean or int key was never set; an unset
     * string prints as null.
     */
    @Override
    public String toString() {
      return "ActionUserDataToProfile(actionId=" + getActionId() + "){"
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
     * Resource id that the navigation graph uses for this action; it is the same for every
     * instance of the class.
     */
    @Override
    public int getActionId() {
      return R.id.action_user_data_to_profile;
    }
  }

  /**
   * Action toward the article detail screen carrying an int id and two strings.
   */
  public static class ActionUserDataFragmentToArticleDetail implements NavDirections {
    /**
     * Same map scheme as the profile action; keys here are camel case rather than underscore
     * separated, and the receiving side must read them with the same spelling.
     */
    private final HashMap arguments = new HashMap();

    private ActionUserDataFragmentToArticleDetail() {
    }

    /**
     * Stored as a boxed Integer; getArticleId and getArguments both unbox it.
     */
    @NonNull
    public ActionUserDataFragmentToArticleDetail setArticleId(int articleId) {
      this.arguments.put("articleId", articleId);
      return this;
    }

    @NonNull
    public ActionUserDataFragmentToArticleDetail setSlug(@NonNull String slug) {
      this.arguments.put("slug", slug);
      return this;
    }

    @NonNull
    public ActionUserDataFragmentToArticleDetail setByOwner(@NonNull String byOwner) {
      this.arguments.put("byOwner", byOwner);
      return this;
    }

    /**
     * Writes only the keys that were set, so an action with no setters called yields an empty
     * Bundle.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Guarded like the other keys; without the guard the unboxing cast would throw on a missing
      // articleId.
      if (arguments.containsKey("articleId")) {
        int articleId = (int) arguments.get("articleId");
        __result.putInt("articleId", articleId);
      }
      if (arguments.containsKey("slug")) {
        String slug = (String) arguments.get("slug");
        __result.putString("slug", slug);
      }
      if (arguments.containsKey("byOwner")) {
        String byOwner = (String) arguments.get("byOwner");
        __result.putString("byOwner", byOwner);
      }
      return __result;
    }

    /**
     * Throws NullPointerException when setArticleId was never called, because the cast unboxes
     * null.
     */
    @SuppressWarnings("unchecked")
    public int getArticleId() {
      return (int) arguments.get("articleId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSlug() {
      return (String) arguments.get("slug");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getByOwner() {
      return (String) arguments.get("byOwner");
    }

    /**
     * Same rules as the profile action: class, key presence, values and action id must all match.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionUserDataFragmentToArticleDetail that = (ActionUserDataFragmentToArticleDetail) object;
      if (arguments.containsKey("articleId") != that.arguments.containsKey("articleId")) {
        return false;
      }
      // When neither side set articleId the presence check above passes and both getters then
      // throw, so articleId must be set before comparing.
      if (getArticleId() != that.getArticleId()) {
        return false;
      }
      if (arguments.containsKey("slug") != that.arguments.containsKey("slug")) {
        return false;
      }
      if (getSlug() != null ? !getSlug().equals(that.getSlug()) : that.getSlug() != null) {
        return false;
      }
      if (arguments.containsKey("byOwner") != that.arguments.containsKey("byOwner")) {
        return false;
      }
      if (getByOwner() != null ? !getByOwner().equals(that.getByOwner()) : that.getByOwner() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Example: articleId 5, slug "a" and byOwner "b" give 1, then 31+5=36, then 31*36+97=1213,
     * then 31*1213+98=37701, before the action id is folded in.
     */
    @Override
    public int hashCode() {
      int result = 1;
      // Calling getArticleId here throws when articleId was never set, so hashing needs it set
      // first.
      result = 31 * result + getArticleId();
      result = 31 * result + (getSlug() != null ? getSlug().hashCode() : 0);
      result = 31 * result + (getByOwner() != null ? getByOwner().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Like the profile action, it needs articleId to be set or the unboxing inside getArticleId
     * throws.
     */
    @Override
    public String toString() {
      return "ActionUserDataFragmentToArticleDetail(actionId=" + getActionId() + "){"
          + "articleId=" + getArticleId()
          + ", slug=" + getSlug()
          + ", byOwner=" + getByOwner()
          + "}";
    }

    /**
     * The constant id identifies this action to the navigation component, and equals and hashCode
     * also use it.
     */
    @Override
    public int getActionId() {
      return R.id.action_user_data_fragment_to_article_detail;
    }
  }
}
