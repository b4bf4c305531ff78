/*
 * Builds the two navigation actions that leave the profile screen, each bound to an action id from
 * R.id and carrying optional arguments. Callers get an empty action from a static factory, fill it
 * through chained setters, and the navigation library reads getActionId and getArguments from it.
 * Each action keeps its arguments in a raw map and writes into the outgoing Bundle only the keys
 * that were set. equals and hashCode include the action id as well as the arguments.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

public class ProfileFragmentDirections {
  private ProfileFragmentDirections() {
  }

  /**
   * Returns a new action with no arguments set; each setter stores one key and returns the same
   * object, so calls can be chained before navigating.
   */
  @NonNull
  public static ProfileToUserData profileToUserData() {
    return new ProfileToUserData();
  }

  /**
   * Same pattern for the article action: it starts empty, and any argument not set is left out of
   * the outgoing Bundle.
   */
  @NonNull
  public static ActionHomeDestToArticleDetail actionHomeDestToArticleDetail() {
    return new ActionHomeDestToArticleDetail();
  }

  /**
   * Action to R.id.profile_to_user_data carrying up to three arguments: a username string, a tab
   * index int and a from-home flag.
   */
  public static class ProfileToUserData implements NavDirections {
    /**
     * Raw map from argument key to a String, a boxed Integer or a boxed Boolean; presence of a key
     * decides whether it reaches the Bundle.
     */
    private final HashMap arguments = new HashMap();

    private ProfileToUserData() {
    }

    /**
     * Setting a key again replaces the earlier value.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ProfileToUserData setUsernameProfile(@NonNull String usernameProfile) {
      this.arguments.put("username_profile", usernameProfile);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProfileToUserData setTabIndexProfile(int tabIndexProfile) {
      this.arguments.put("tab_index_profile", tabIndexProfile);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProfileToUserData setIsFromHome(boolean isFromHome) {
      this.arguments.put("is_from_home", isFromHome);
      return this;
    }

    /**
     * Builds a new Bundle on every call, putting each present key with the put method for its
     * type; an action with nothing set yields an empty Bundle.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("username_profile")) {
        String usernameProfile = (String) arguments.get("username_profile");
        __outBundle.putString("username_profile", usernameProfile);
      }
      if (arguments.containsKey("tab_index_profile")) {
        int tabIndexProfile = (int) arguments.get("tab_index_profile");
        __outBundle.putInt("tab_index_profile", tabIndexProfile);
      }
      if (arguments.containsKey("is_from_home")) {
        boolean isFromHome = (boolean) arguments.get("is_from_home");
        __outBundle.putBoolean("is_from_home", isFromHome);
      }
      return __outBundle;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getUsernameProfile() {
      return (String) arguments.get("username_profile");
    }

    /**
     * Unboxes the stored Integer, so calling this before setTabIndexProfile throws
     * NullPointerException; getIsFromHome below behaves the same way.
     */
    @SuppressWarnings({"unchecked","GrazieInspection"})
    public int getTabIndexProfile() {
      return (int) arguments.get("tab_index_profile");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public boolean getIsFromHome() {
      return (boolean) arguments.get("is_from_home");
    }

    /**
     * Equal only when both actions have the same keys present, matching values and the same action
     * id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ProfileToUserData that = (ProfileToUserData) object;
      if (arguments.containsKey("username_profile") != that.arguments.containsKey("username_profile")) {
        return false;
      }
      if (getUsernameProfile() != null ? !getUsernameProfile().equals(that.getUsernameProfile()) : that.getUsernameProfile() != null) {
        return false;
      }
      if (arguments.containsKey("tab_index_profile") != that.arguments.containsKey("tab_index_profile")) {
        return false;
      }
      if (getTabIndexProfile() != that.getTabIndexProfile()) {
        return false;
      }
      if (arguments.containsKey("is_from_home") != that.arguments.containsKey("is_from_home")) {
        return false;
      }
      if (getIsFromHome() != that.getIsFromHome()) {
        return false;
      }
      // All instances of this class return the same id, so this check never fails between two of
      // them.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Worked example with no username, tab index 2 and the flag true: result goes 1, then 31 (null
     * adds 0), then 31*31+2 = 963, then 963*31+1 = 29854, then 29854*31 plus the action id,
     * wrapping on overflow.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUsernameProfile() != null ? getUsernameProfile().hashCode() : 0);
      result = 31 * result + getTabIndexProfile();
      result = 31 * result + (getIsFromHome() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ProfileToUserData(actionId=" + getActionId() + "){"
          + "usernameProfile=" + getUsernameProfile()
          + ", tabIndexProfile=" + getTabIndexProfile()
          + ", isFromHome=" + getIsFromHome()
          + "}";
    }

    /**
     * The destination and any argument defaults come from the navigation resource that defines
     * this id.
     */
    @Override
    public int getActionId() {
      return R.id.profile_to_user_data;
    }
  }

  /**
   * Action to R.id.action_home_dest_to_article_detail carrying an int article id, a slug string
   * and an owner string that may be null.
   */
  public static class ActionHomeDestToArticleDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHomeDestToArticleDetail() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionHomeDestToArticleDetail setArticleId(int articleId) {
      this.arguments.put("articleId", articleId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionHomeDestToArticleDetail setSlug(@NonNull String slug) {
      this.arguments.put("slug", slug);
      return this;
    }

    /**
     * Unlike the other setters this accepts null, and a stored null still counts as present, so
     * getArguments writes it into the Bundle as a null string.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionHomeDestToArticleDetail setByOwner(@Nullable String byOwner) {
      this.arguments.put("byOwner", byOwner);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("articleId")) {
        int articleId = (int) arguments.get("articleId");
        __outBundle.putInt("articleId", articleId);
      }
      if (arguments.containsKey("slug")) {
        String slug = (String) arguments.get("slug");
        __outBundle.putString("slug", slug);
      }
      // containsKey is true even when byOwner was set to null, so the key still reaches the
      // Bundle.
      if (arguments.containsKey("byOwner")) {
        String byOwner = (String) arguments.get("byOwner");
        __outBundle.putString("byOwner", byOwner);
      }
      return __outBundle;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public int getArticleId() {
      return (int) arguments.get("articleId");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getSlug() {
      return (String) arguments.get("slug");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @Nullable
    public String getByOwner() {
      return (String) arguments.get("byOwner");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHomeDestToArticleDetail that = (ActionHomeDestToArticleDetail) object;
      if (arguments.containsKey("articleId") != that.arguments.containsKey("articleId")) {
        return false;
      }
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
     * getArticleId unboxes, so hashCode, like equals and toString, throws if setArticleId was
     * never called.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getArticleId();
      result = 31 * result + (getSlug() != null ? getSlug().hashCode() : 0);
      result = 31 * result + (getByOwner() != null ? getByOwner().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeDestToArticleDetail(actionId=" + getActionId() + "){"
          + "articleId=" + getArticleId()
          + ", slug=" + getSlug()
          + ", byOwner=" + getByOwner()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_home_dest_to_article_detail;
    }
  }
}
